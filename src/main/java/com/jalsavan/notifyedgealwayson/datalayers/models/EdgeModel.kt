package com.jalsavan.notifyedgealwayson.datalayers.models

import android.graphics.Color
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.dialog.Utils
import java.io.Serializable

@Entity(tableName = "EdgeTable")
data class EdgeModel(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var viewId: Int = 0,
    var isGradientSelected: Boolean = false,
    var isGradientAvailable: Boolean = true,

    var autoPlay: Boolean = false,
    var isReverseAvailable: Boolean = false,
    var isRadiusAvailable: Boolean = false,
    var isSpeedAvailable: Boolean = true,

    var isSpreadAvailable: Boolean = true,
    var spreadPercent: Float = 0.5f,
    var lengthPercent: Float = 0.5f,
    var isLengthAvailable: Boolean = false,

    var color: Int = Color.parseColor("#00FF00"),
    var startColor: Int = Color.parseColor("#00FF00"),
    var secondColor: Int = Color.parseColor("#00FF00"),
    var isReverse: Boolean = false,
    var speed: Int = 4000,
    var spread: Float = 0.8f,
    var radius: Float = 0.5f,

    ) : Serializable {

    // Returns true when any of the compared settings differs from the other model.
    override fun equals(other: Any?): Boolean {

        other as EdgeModel

        if (isGradientSelected != other.isGradientSelected) return true
        if (radius != other.radius) return true
        if (spread != other.spread) return true
        if (isReverse != other.isReverse) return true
        if (speed != other.speed) return true
        if (startColor != other.startColor) return true
        if (secondColor != other.secondColor) return true
        if (color != other.color) return true
        if (lengthPercent != other.lengthPercent) return true
        if (spreadPercent != other.spreadPercent) return true

        return false
    }

    /**
     * Fields are folded in with multiplier 31. Int overflow wraps around, so large color values
     * still give a valid hash.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + viewId
        result = 31 * result + isGradientSelected.hashCode()
        result = 31 * result + isGradientAvailable.hashCode()
        result = 31 * result + autoPlay.hashCode()
        result = 31 * result + isReverseAvailable.hashCode()
        result = 31 * result + isRadiusAvailable.hashCode()
        result = 31 * result + isSpeedAvailable.hashCode()
        result = 31 * result + isSpreadAvailable.hashCode()
        result = 31 * result + spreadPercent.hashCode()
        result = 31 * result + lengthPercent.hashCode()
        result = 31 * result + isLengthAvailable.hashCode()
        result = 31 * result + color
        result = 31 * result + startColor
        result = 31 * result + secondColor
        result = 31 * result + isReverse.hashCode()
        result = 31 * result + speed
        result = 31 * result + spread.hashCode()
        result = 31 * result + radius.hashCode()
        result = 31 * result + gradientPair.hashCode()
        return result
    }

    /**
     * Room does not store this pair, so only startColor and secondColor persist. It must stay
     * above the init block, which reads it.
     */
    @Ignore
    var gradientPair: Pair<String, String> = Pair(
        Utils.toHexColor(Color.parseColor("#00DBDE")),
        Utils.toHexColor(Color.parseColor("#FC00FF"))
    )
        set(value) {
            // The pair is stored before parsing, so a string that Color.parseColor rejects throws
            // with the pair updated but both colors unchanged.
            field = value
            startColor = Color.parseColor(value.first)
            secondColor = Color.parseColor(value.second)
        }

    /**
     * This runs after the constructor parameters are assigned, so any startColor and secondColor
     * passed to the constructor are replaced by the gradientPair colors.
     */
    init {
        startColor = Color.parseColor(gradientPair.first)
        secondColor = Color.parseColor(gradientPair.second)
    }

}
