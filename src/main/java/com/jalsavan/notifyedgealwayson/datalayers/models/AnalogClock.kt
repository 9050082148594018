/*
 * Maps one clock face's settings to a row of the Room table ClockTable and implements
 * Serializable. Room assigns the row key, while the class's own compareTo, equals and hashCode
 * decide how clocks sort and match. Sorting follows the stored id, but equality looks only at
 * width and colour fields.
 */
package com.jalsavan.notifyedgealwayson.datalayers.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * An id of 0 lets Room generate a fresh key on insert. viewId and isXml have no defaults, so every
 * caller must pass them. widthPercent starts at 0.24 and maxWidth at 0.6.
 */
@Entity(tableName = "ClockTable")
data class AnalogClock(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var viewId: Int,
    var isDigital: Boolean = false,
    var hour: String? = null,
    var minute: String? = null,
    var second: String? = null,
    var background: String? = null,
    var shadow: String? = null,
    var shadowPercent: Float? = null,
    var widthPercent: Float = 0.24f,
    var hasShadowBg: Boolean = false,
    var hourSize: Float = 0f,
    var minuteSize: Float = 0f,
    var bothSize: Float = 0f,
    var dateSize: Float = 0f,
    var isXml: Boolean,
    var isHourEditable: Boolean? = null,
    var hourColor: String? = null,
    var isMinuteEditable: Boolean? = null,
    var minuteColor: String? = null,
    var isSecondEditable: Boolean? = null,
    var secondColor: String? = null,
    var backgroundColor: String? = null,
    var isBackgroundEditable: Boolean? = null,
    var isOuterColorEditable: Boolean? = null,
    var outerColor: String? = null,
    var isDateEditable: Boolean? = null,
    var dateColor: String? = null,
    var maxWidth: Float = 0.6f

) : Serializable, Comparable<AnalogClock> {
    // Clocks sort by their stored id, so a collection keeps the order it was saved in.
    override fun compareTo(other: AnalogClock): Int = id.compareTo(other.id)

    // Two clocks are equal when their width and colour settings match
    override fun equals(other: Any?): Boolean {
        // This replaces the data class's generated equals, so id, viewId, the image strings, the
        // sizes and the editable flags never count. Two rows with different ids but the same width
        // and colours compare equal.
        if (other !is AnalogClock) return false
        if (widthPercent != other.widthPercent) return false
        if (hourColor != other.hourColor) return false
        if (secondColor != other.secondColor) return false
        if (minuteColor != other.minuteColor) return false
        if (backgroundColor != other.backgroundColor) return false
        if (outerColor != other.outerColor) return false
        if (dateColor != other.dateColor) return false

        // Reached only when widthPercent and all six colour strings match, with null matching
        // null.
        return true
    }

    override fun hashCode(): Int {
        // Folds the fields that equals compares with multiplier 31, with null counted as 0, so
        // equal clocks hash alike.
        var result = widthPercent.hashCode()
        result = 31 * result + (hourColor?.hashCode() ?: 0)
        result = 31 * result + (minuteColor?.hashCode() ?: 0)
        result = 31 * result + (secondColor?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (outerColor?.hashCode() ?: 0)
        result = 31 * result + (dateColor?.hashCode() ?: 0)
        return result
    }


}
