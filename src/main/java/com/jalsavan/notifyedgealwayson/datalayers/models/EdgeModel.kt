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
    var startColor: Int = Color.parseColor("#00DBDE"),
    var secondColor: Int = Color.parseColor("#FC00FF"),
    var isReverse: Boolean = false,
    var speed: Int = 4000,
    var spread: Float = 0.8f,
    var radius: Float = 0.5f,

    ) : Serializable {

    // Two models are equal when none of the compared settings differs.
    override fun equals(other: Any?): Boolean {

        if (other !is EdgeModel) return false

        if (isGradientSelected != other.isGradientSelected) return false
        if (radius != other.radius) return false
        if (spread != other.spread) return false
        if (isReverse != other.isReverse) return false
        if (speed != other.speed) return false
        if (startColor != other.startColor) return false
        if (secondColor != other.secondColor) return false
        if (color != other.color) return false
        if (lengthPercent != other.lengthPercent) return false
        if (spreadPercent != other.spreadPercent) return false

        return true
    }

    /**
     * The fields that equals compares are folded in with multiplier 31, so equal models hash
     * alike. Int overflow wraps around, so large color values still give a valid hash.
     */
    override fun hashCode(): Int {
        var result = isGradientSelected.hashCode()
        result = 31 * result + spreadPercent.hashCode()
        result = 31 * result + lengthPercent.hashCode()
        result = 31 * result + color
        result = 31 * result + startColor
        result = 31 * result + secondColor
        result = 31 * result + isReverse.hashCode()
        result = 31 * result + speed
        result = 31 * result + spread.hashCode()
        result = 31 * result + radius.hashCode()
        return result
    }

    /**
     * Room does not store this pair, so only startColor and secondColor persist. Its default is
     * the same two colours as theirs.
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

}
