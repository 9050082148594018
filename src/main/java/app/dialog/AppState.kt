/*
 * One process-wide object holds lists and flags that several screens and effect views read and
 * write directly. Nothing here persists them, so they last only as long as the process. The clock
 * functions build new AnalogClock lists on every call from a few parameters: they name image
 * resources and set which parts of a face may be edited.
 */
package app.dialog

import android.app.Activity

import com.jalsavan.notifyedgealwayson.R
import com.jalsavan.notifyedgealwayson.datalayers.models.AnalogClock
import com.jalsavan.notifyedgealwayson.datalayers.models.EdgeModel

/**
 * The app's shared state: the swatches, gradient presets, built-in edges, clocks and backgrounds,
 * and the flags the screens and effect views set while they run.
 */
object AppState {

    /** Swatch colours as "#RRGGBB", filled by Utils.populateColorList. Slot 0 is the colour picker's. */
    val colorValues = mutableListOf<String>()

    /** Gradient presets, filled by Utils.populateGradientList. Slot 1 is the custom gradient's. */
    val gradientPairs = mutableListOf<Pair<String, String>>()

    /** The built-in edges, filled by BaseActivity.setupEdgeModels. */
    val edgeModels = mutableListOf<EdgeModel>()

    /**
     * Private, so it can only be reached through selectedClocks(), which returns this same list
     * and not a copy; callers fill and clear it in place.
     */
    private val selectedClocks = mutableListOf<AnalogClock>()

    /** Background images; SELECTED_BACKGROUND is a position in this list. */
    val backgrounds = listOf(
        R.drawable.bg_always_on_1,
        R.drawable.bg_always_on_2,
        R.drawable.bg_always_on_3,
        R.drawable.bg_always_on_4
    )

    /** Result extra: the screen that opened the preview closes too. */
    const val resultKey = "CLOSE_CALLER"

    /** True while the always-on screen shows; clocks tick and redraw only then. */
    @JvmStatic
    var isRunning = false

    /** Set when an edge effect has finished a cycle. */
    @JvmStatic
    var isAnimationFinished = false

    /** Set when an edge effect starts. */
    @JvmStatic
    var isAnimationRunning = false

    /** False while an edge effect plays over the always-on screen. */
    var isHandleVisible = true

    /** The ripple count RippleView last drew. */
    var multiple = 0
        /**
         * Other code can read multiple but can change it only through saveMultiple.
         */
        private set

    fun saveMultiple(value: Int) {
        multiple = value
    }

    fun resultOk(): Int = Activity.RESULT_OK

    /** The clocks the list screen shows, filled by the screen that opens it. */
    fun selectedClocks(): MutableList<AnalogClock> = selectedClocks

    /** The built-in analog faces; the first is the default always-on clock. */
    fun analogClocks(): List<AnalogClock> = listOf(
        Utils.getDefaultClock().copy(),
        analogClock(15002, hasSecond = true),
        analogClock(15003, hasSecond = false),
        analogClock(15004, hasSecond = true),
        analogClock(15005, hasSecond = false),
        analogClock(15006, hasSecond = true).apply {
            // Face 6 is the only one that adds a shadow image and a shadow background.
            shadow = "img_analogclock6_shadow"
            hasShadowBg = true
        }
    )

    private fun analogClock(viewId: Int, hasSecond: Boolean): AnalogClock {
        // The resource stem comes from the id: 15004 minus 15000 gives 4, so the names are
        // img_analogclock4_hour, _minute, _second and _background.
        val name = "img_analogclock${viewId - 15000}"
        // When hasSecond is false, the second hand is null and not editable, as for 15003 and
        // 15005.
        return AnalogClock(
            viewId = viewId, hour = "${name}_hour", minute = "${name}_minute",
            second = if (hasSecond) "${name}_second" else null, background = "${name}_background",
            isXml = false, isHourEditable = true, isMinuteEditable = true,
            isSecondEditable = hasSecond, isBackgroundEditable = true
        )
    }

    /** The built-in digital faces, in the ids BaseActivity.createViewByType builds. */
    fun digitalClocks(): List<AnalogClock> = listOf(
        digitalClock(16001, outer = "#00E5FF", background = "#202020"),
        digitalClock(16002, isXml = true, minuteSize = 0.2f, bothSize = 0.3f, dateSize = 0.5f, date = "#B0B0B0"),
        digitalClock(16003, outer = "#FFC107", date = "#B0B0B0"),
        digitalClock(16004, date = "#B0B0B0"),
        digitalClock(16005, date = "#B0B0B0"),
        digitalClock(16006, isXml = true, hourSize = 0.25f, minuteSize = 0.25f, dateSize = 0.5f, date = "#B0B0B0", background = "#303F9F"),
        digitalClock(16007, isXml = true, bothSize = 0.3f),
        digitalClock(16008, isXml = true, hourSize = 0.25f, minuteSize = 0.25f, dateSize = 0.5f, date = "#B0B0B0"),
        digitalClock(16009, isXml = true, minuteSize = 0.2f, bothSize = 0.15f, dateSize = 0.5f, date = "#B0B0B0", outer = "#FF5722"),
        digitalClock(160010, date = "#B0B0B0", background = "#4CAF50")
    )

    /**
     * Every digital face has editable white hours. Date, outer and background colours are editable
     * exactly when a colour is given: 16003 has an editable date and outer ring but not
     * background, because background is null. Sizes that are left out stay 0f.
     */
    private fun digitalClock(
        viewId: Int, isXml: Boolean = false, hourSize: Float = 0f, minuteSize: Float = 0f,
        bothSize: Float = 0f, dateSize: Float = 0f, date: String? = null, outer: String? = null,
        background: String? = null
    ) = AnalogClock(
        viewId = viewId, isDigital = true, isXml = isXml, hourSize = hourSize, minuteSize = minuteSize,
        bothSize = bothSize, dateSize = dateSize, isHourEditable = true, hourColor = "#FFFFFF",
        isDateEditable = date != null, dateColor = date, isOuterColorEditable = outer != null,
        outerColor = outer, isBackgroundEditable = background != null, backgroundColor = background
    )
}
