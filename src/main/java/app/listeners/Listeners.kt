/*
 * Declares single-method callbacks through which views report a selection to whoever implements
 * them. Most of them pass only a list position.
 */
package app.listeners

import com.jalsavan.notifyedgealwayson.datalayers.models.AnalogClock

/** A clock in a list was tapped. */
interface OnClockClickListener {
    fun onClockClicked(clock: AnalogClock)
}

/** A colour swatch was tapped; isGradient tells the gradient presets from the solid colours. */
interface ColorClickListener {
    /**
     * isGradient defaults to false, so a caller reporting a solid colour can pass only the
     * position.
     */
    fun onColorClick(position: Int, isGradient: Boolean = false)
}

/** An editable part of a clock was picked. */
interface OnEditableSelectedListener {
    fun onOptionSelected(position: Int)
}

/** A list row was tapped, long-pressed or edited; action names which, checked its new state. */
interface OnItemActionListener {
    fun onItemAction(position: Int, checked: Boolean, action: String)
}

/** A list row was chosen. */
interface OnItemSelectedListener {
    fun onItemSelected(position: Int)
}
