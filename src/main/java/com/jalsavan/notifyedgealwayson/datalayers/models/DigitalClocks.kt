/*
 * Drives one clock preview chosen by clockId. It either fills TextViews found in an inflated
 * layout (isXml true) or passes colours, width and play state to a custom clock view that draws
 * itself. Construction loads and wraps a background drawable, then callInit either binds the
 * TextViews, sizes the view as a square and writes the current time, or goes straight to
 * updateView. Each colour setter stores its value and calls updateView, which picks a branch by
 * clockId, while the widthPercent setter reruns callInit. updateTime and updateView's 16009 branch
 * build the same worded SpannableString.
 */
package com.jalsavan.notifyedgealwayson.datalayers.models

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.common.module.utils.SCREEN_WIDTH
import com.jalsavan.notifyedgealwayson.R

import app.clock.AnalogClockView
import app.clock.ClockImageView
import app.clock.ClockTextView
import app.clock.ClockView
import app.clock.DigitalClockView

import app.dialog.Utils.currentTimeModel
import app.dialog.Utils.numberToWords
import app.dialog.Utils.toHexColor

/**
 * hourSize, minuteSize, bothSize and dateSize are multiplied by the clock's pixel side to get text
 * sizes, so with the 0 defaults the text size becomes 0.
 */
class DigitalClocks(
    private val clockId: Int = 0,
    val clockView: View,
    val hourSize: Float = 0.0F,
    val minuteSize: Float = 0.0F,
    val bothSize: Float = 0.0F,
    val dateSize: Float = 0.0F,
    val isXml: Boolean,
    private val shouldUpdate: Boolean = false
) {
    /**
     * For clockId 16006 the stored drawable is rewrapped and tinted before updateView runs, so the
     * tint is already in place when that branch assigns it. A null value leaves the drawable
     * wrapped but untinted.
     */
    var backgroundColor: Int? = null
        set(value) {
            field = value
            if (clockId == 16006) {
                backgroundDrawable = backgroundDrawable?.let {
                    DrawableCompat.wrap(it).apply {
                        value?.let { colorTint ->
                            this.mutate()
                            this.setTint(colorTint)
                        }
                    }
                }
            }
            updateView()
        }
    /**
     * These are bound only in callInit's isXml branch and stay null otherwise, so every ?. call on
     * them then does nothing. The Dummy views get text sizes but are never given text here.
     */
    private var tvHour: TextView? = null
    private var tvHourDummy: TextView? = null
    private var tvMinute: TextView? = null
    private var tvMinuteDummy: TextView? = null
    private var tvHour1: TextView? = null
    private var tvHourDummy1: TextView? = null
    private var tvMinute1: TextView? = null
    private var tvMinuteDummy1: TextView? = null
    private var tvColon: TextView? = null
    private var tvBoth: TextView? = null
    private var tvDate: TextView? = null

    var timeColor: Int? = null
        set(value) {
            field = value
            updateView()
        }

    var dateColor: Int? = null
        set(value) {
            field = value
            updateView()
        }
    var outerColor: Int? = null
        set(value) {
            field = value
            updateView()
        }

    /**
     * This is the fraction of SCREEN_WIDTH used for the clock's side. Setting it reruns callInit,
     * which rebinds the views, resizes them and rewrites the time, or only calls updateView.
     * Example: SCREEN_WIDTH 1080 times 0.24 gives 259.2, which becomes a 259 px square.
     */
    var widthPercent = 0.24f
        set(value) {
            field = value
            callInit()
        }

    private var spanString: SpannableString = SpannableString("")
    /**
     * The handler runs on the main looper, so the posted updateTime writes to the TextViews on the
     * UI thread.
     */
    var handler = Handler(Looper.getMainLooper())
    private var backgroundDrawable: Drawable? = null

    /**
     * The drawable is loaded before callInit because callInit may reach updateView, whose 16006
     * branch reads it.
     */
    init {
        backgroundDrawable = ContextCompat.getDrawable(clockView.context, R.drawable.drawable_clock6_bg)
            ?.let {
                DrawableCompat.wrap(it)
            }

        callInit()
    }

    private fun callInit() {
        if (isXml) {
            tvHour = clockView.findViewById(R.id.tvHour)
            tvBoth = clockView.findViewById(R.id.tvBoth)
            tvMinute = clockView.findViewById(R.id.tvMinute)
            tvDate = clockView.findViewById(R.id.tvDisplayTime)

            tvMinuteDummy = clockView.findViewById(R.id.tvMinuteDummy)
            tvHourDummy = clockView.findViewById(R.id.tvHourDummy)

            tvMinute1 = clockView.findViewById(R.id.tvMinute1)
            tvMinuteDummy1 = clockView.findViewById(R.id.tvMinuteDummy1)

            tvHour1 = clockView.findViewById(R.id.tvHour1)
            tvHourDummy1 = clockView.findViewById(R.id.tvHourDummy1)

            tvColon = clockView.findViewById(R.id.tvColon)
            // Width and height come from the same product, so the clock is always square.
            clockView.layoutParams = LinearLayout.LayoutParams(
                (SCREEN_WIDTH * widthPercent).toInt(),
                (SCREEN_WIDTH * widthPercent).toInt()
            )
            // Sizes are set before the first text is written.
            manageSizes()
            updateTime()
        } else {
            updateView()
        }
    }

    /**
     * Each size is the clock's pixel side times that view's fraction, converted to sp so that
     * setTextSize with COMPLEX_UNIT_SP gives back that pixel height. Example: a side of 259.2 px,
     * hourSize 0.5 and scaledDensity 2.0 give 64.8 sp, drawn at about 129.6 px.
     */
    private fun manageSizes() {
        tvHour?.setTextSize(TypedValue.COMPLEX_UNIT_SP, clockView.context.pixelsToSp(SCREEN_WIDTH * widthPercent * hourSize))
        tvMinute?.setTextSize(TypedValue.COMPLEX_UNIT_SP, clockView.context.pixelsToSp(SCREEN_WIDTH * widthPercent * minuteSize))
        tvColon?.setTextSize(TypedValue.COMPLEX_UNIT_SP, clockView.context.pixelsToSp(SCREEN_WIDTH * widthPercent * minuteSize))
        tvHour1?.setTextSize(TypedValue.COMPLEX_UNIT_SP, clockView.context.pixelsToSp(SCREEN_WIDTH * widthPercent * hourSize))
        tvMinute1?.setTextSize(TypedValue.COMPLEX_UNIT_SP, clockView.context.pixelsToSp(SCREEN_WIDTH * widthPercent * minuteSize))
        // tvBoth uses widthPercent minus 0.03, so with 0.24 its base is 0.21 of the screen width.
        tvBoth?.setTextSize(TypedValue.COMPLEX_UNIT_SP, clockView.context.pixelsToSp(SCREEN_WIDTH * (widthPercent - 0.03f) * bothSize))
        // The date size is minuteSize scaled again by dateSize, so dateSize works as a ratio of
        // the minute size.
        tvDate?.setTextSize(TypedValue.COMPLEX_UNIT_SP, clockView.context.pixelsToSp(SCREEN_WIDTH * widthPercent * minuteSize * dateSize))

        tvHourDummy?.setTextSize(TypedValue.COMPLEX_UNIT_SP, clockView.context.pixelsToSp(SCREEN_WIDTH * widthPercent * hourSize))
        tvHourDummy1?.setTextSize(TypedValue.COMPLEX_UNIT_SP, clockView.context.pixelsToSp(SCREEN_WIDTH * widthPercent * hourSize))
        tvMinuteDummy?.setTextSize(TypedValue.COMPLEX_UNIT_SP, clockView.context.pixelsToSp(SCREEN_WIDTH * widthPercent * minuteSize))
        tvMinuteDummy1?.setTextSize(TypedValue.COMPLEX_UNIT_SP, clockView.context.pixelsToSp(SCREEN_WIDTH * widthPercent * minuteSize))
    }

    /**
     * Dividing by scaledDensity, which includes the user's font scale, maps the sp value back to
     * the same pixel count.
     */
    private fun Context.pixelsToSp(px: Float): Float {
        return px / resources.displayMetrics.scaledDensity
    }

    /**
     * This is called from callInit and, when shouldUpdate is set, from its own posted callback.
     */
    private fun updateTime() {
        val currentTimeModel = currentTimeModel()
        if (clockId == 16008) {
            // Index 0 goes to tvHour and every later index goes to tvHour1, so "09" is split into
            // "0" and "9". A longer string would leave only its last character in tvHour1.
            for ((index, char) in currentTimeModel.hour.toCharArray().withIndex()) {
                if (index == 0) tvHour?.setText(char.toString().trim()) else tvHour1?.setText(char.toString().trim())
            }
            // Minutes are split across tvMinute and tvMinute1 in the same way.
            for ((index, minute) in currentTimeModel.minute.withIndex()) {
                if (index == 0) tvMinute?.setText(minute.toString().trim()) else tvMinute1?.setText(minute.toString().trim())
            }
            // The date text is the short month, the date and the day, separated by spaces.
            tvDate?.setText("${currentTimeModel.monthShort} ${currentTimeModel.date} ${currentTimeModel.day}")
        } else {
            tvHour?.setText(currentTimeModel.hour)
            tvMinute?.setText(currentTimeModel.minute)
            tvBoth?.setText("${currentTimeModel.hour}:${currentTimeModel.minute}")
            tvDate?.setText("${currentTimeModel.monthShort} ${currentTimeModel.date} ${currentTimeModel.day}")
            if (clockId == 16009) {
                // Here tvBoth's plain hour:minute text is replaced. Hour and minute must parse as
                // integers, or toInt throws.
                spanString = SpannableString("Its ${numberToWords(currentTimeModel.hour.toInt())}\n${numberToWords(currentTimeModel.minute.toInt())}")
                outerColor?.let {
                    // The span 0..3 covers "Its".
                    spanString.setSpan(ForegroundColorSpan(it), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                timeColor?.let {
                    // The timeColor spans run from index 3, the space after "Its", to the newline,
                    // and from the newline to the end, so together they cover the rest. Example:
                    // if the words were "nine" and "five", "Its nine\nfive" would get spans 3..8
                    // and 8..13.
                    spanString.setSpan(ForegroundColorSpan(it), 3, spanString.indexOf("\n", 3), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spanString.setSpan(ForegroundColorSpan(it), spanString.indexOf("\n", 3), spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                dateColor?.let {
                    tvDate?.setTextColor(it)
                }
                // The text is set only after the spans are attached.
                tvBoth?.setText(spanString)
            }
        }
        // Refresh the displayed time once a minute
        if (shouldUpdate) {
            // Reposts itself on the main looper every 60 s from the time of this call, not from
            // the minute boundary. A pending refresh is dropped first, so one loop runs however
            // often this is called. Removing callbacks on handler stops the loop.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                updateTime()
            }, 60000)
        }
    }

    /**
     * Stored colours are applied by clockId, and a null colour is skipped, so the view keeps its
     * previous colour. Branches 16001, 16003, 16004, 16005 and 160010 cast clockView to a custom
     * view type, so for those ids clockView must be that type or the cast throws
     * ClassCastException. Any other id does nothing.
     */
    private fun updateView() {
        when (clockId) {
            16001 -> {
                val clockView = clockView as AnalogClockView
                clockView.setShouldPlay(shouldUpdate)
                timeColor?.let {
                    clockView.setTimeColor(it)
                }

                backgroundColor?.let {
                    clockView.setBgColor(it)
                }
                outerColor?.let {
                    clockView.setCircleColor(it)
                }
                // The width fraction is passed on every call, even when only a colour changed.
                clockView.setWidthDimen(widthPercent)
            }
            16002 -> {
                timeColor?.let {
                    tvBoth?.setTextColor(it)
                }
                dateColor?.let {
                    tvDate?.setTextColor(it)
                }
            }

            16003 -> {
                val clockView = clockView as ClockTextView
                // The 16003 and 16005 branches pass colours even when they are null, unlike the
                // other branches.
                clockView.setShouldPlay(shouldUpdate)
                clockView.setWidthPercent(widthPercent)
                clockView.setDateColor(dateColor)
                clockView.setTimeColor(timeColor)
                clockView.setDayColor(outerColor)
            }

            16004 -> {
                val clockView = clockView as ClockImageView
                clockView.setShouldPlay(shouldUpdate)
                timeColor?.let {
                    // 16004 and 160010 receive colours through toHexColor, while 16001, 16003 and
                    // 16005 receive Int values.
                    clockView.setTimeColor(toHexColor(it))
                }
                dateColor?.let {
                    clockView.setDateColor(toHexColor(it))
                }
                clockView.setWidthRatio(widthPercent)
            }
            16005 -> {
                val clockView = clockView as ClockView
                clockView.setShouldPlay(shouldUpdate)
                clockView.setWidthPercent(widthPercent)
                clockView.setTimeColor(timeColor)
                clockView.setDateColor(dateColor)
            }
            16006 -> {
                backgroundDrawable?.let {
                    // The backgrounds are cleared before they are reassigned. Both TextViews then
                    // share one drawable instance, so one tint colours both.
                    tvHour?.background = null
                    tvMinute?.background = null

                    backgroundColor?.let { color ->
                        it.mutate()
                        it.setTint(color)
                    }
                    tvHour?.background = it
                    tvMinute?.background = it
                }
                timeColor?.let {
                    tvHour?.setTextColor(it)
                    tvMinute?.setTextColor(it)
                }
                dateColor?.let {
                    tvDate?.setTextColor(it)
                }
            }
            16007 -> {
                timeColor?.let {
                    tvBoth?.setTextColor(it)
                }
            }
            16008 -> {
                timeColor?.let {
                    tvHour?.setTextColor(it)
                    tvHour1?.setTextColor(it)
                    tvMinute?.setTextColor(it)
                    tvMinute1?.setTextColor(it)
                    tvColon?.setTextColor(it)
                }
                dateColor?.let {
                    tvDate?.setTextColor(it)
                }
            }
            16009 -> {
                // This rebuilds the same text and spans as updateTime's 16009 branch, so a colour
                // change shows without waiting for the next refresh.
                val currentTimeModel = currentTimeModel()
                spanString = SpannableString("Its ${numberToWords(currentTimeModel.hour.toInt())}\n${numberToWords(currentTimeModel.minute.toInt())}")
                outerColor?.let {
                    spanString.setSpan(ForegroundColorSpan(it), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                timeColor?.let {
                    spanString.setSpan(ForegroundColorSpan(it), 3, spanString.indexOf("\n", 3), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spanString.setSpan(ForegroundColorSpan(it), spanString.indexOf("\n", 3), spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                dateColor?.let {
                    tvDate?.setTextColor(it)
                }
                tvBoth?.setText(spanString)
            }

            // DigitalClockView gets backgroundColor as its second colour and dateColor for both
            // the date and the day.
            160010 -> {

                val clockView = clockView as DigitalClockView
                clockView.setShouldPlay(shouldUpdate)
                timeColor?.let {
                    clockView.setTimeColor(toHexColor(it))
                }
                backgroundColor?.let {
                    clockView.setSecondColor(toHexColor(it))
                }
                dateColor?.let {
                    clockView.setDateColor(it)
                    clockView.setDayColor(it)
                }
                clockView.setWidthRatio(widthPercent)
            }
        }
    }

    /**
     * Compares only appearance: colours and widthPercent. clockId, view and sizes are ignored.
     * Anything that is not a DigitalClocks is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is DigitalClocks) return false
        if (outerColor != other.outerColor) {
            return false
        }
        if (backgroundColor != other.backgroundColor) {
            return false
        }
        if (dateColor != other.dateColor) {
            return false
        }
        if (timeColor != other.timeColor) {
            return false
        }
        if (widthPercent != other.widthPercent) {
            return false
        }

        return true
    }

    /**
     * It hashes the same five values that equals compares, so objects that are equal produce equal
     * hashes.
     */
    override fun hashCode(): Int = listOf(outerColor, backgroundColor, dateColor, timeColor, widthPercent).hashCode()
}
