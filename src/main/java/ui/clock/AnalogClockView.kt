/*
 * Draws an analog clock face from named drawable resources listed in an AnalogClock model: a
 * background, an optional shadow backdrop, minute, hour and second hands, and a rotating shadow,
 * each with its own tint. onMeasure makes the view a square sized from the screen width.
 * onSizeChanged then rasterizes the bitmaps at that size, reads the time and calls updateTime.
 * onDraw turns each hand about the view center by the stored angles. When shouldPlay is set, tick
 * and updateTime reschedule each other so the angles advance once a second; the animator only
 * drives progress and redraws, and nothing here starts it.
 */
package ui.clock

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable
import android.view.View

import androidx.core.content.ContextCompat

import app.dialog.AppState
import app.dialog.Utils

import com.common.module.utils.SCREEN_WIDTH
import com.jalsavan.notifyedgealwayson.R
import com.jalsavan.notifyedgealwayson.datalayers.models.AnalogClock

import java.io.Serializable
import java.util.Calendar

class AnalogClockView(
    context: Context,
    val clock: AnalogClock?,
    val shouldPlay: Boolean = false
) : View(context, null), Serializable {

    /* ── bitmaps ── */
    private lateinit var backgroundImage: Bitmap
    /**
     * Each bitmap is assigned only when its resource loads, so onDraw checks isInitialized before
     * drawing it, and a failed reload keeps the earlier bitmap.
     */
    private lateinit var secondImage   : Bitmap
    private lateinit var hourImage     : Bitmap
    private lateinit var minuteImage   : Bitmap
    private lateinit var shadowImage   : Bitmap
    private lateinit var shadowBg      : Bitmap

    /* ── tinting ── */
    private var backgroundFilter: ColorFilter? = null
    /**
     * Null draws the part untinted.
     */
    private var hourFilter      : ColorFilter? = null
    private var minuteFilter    : ColorFilter? = null
    private var secondFilter    : ColorFilter? = null

    /* ── state ── */
    private var hourAngle        = 0f
    private var minuteAngle      = 0f
    private var secondAngle      = 0f
    var progress                 = 0f
    /**
     * Must be set before updateTime runs; onSizeChanged and tick each assign it first.
     */
    private lateinit var calendar: Calendar

    private val minuteMatrix = Matrix()
    private val hourMatrix   = Matrix()
    private val shadowMatrix = Matrix()
    private val secondMatrix = Matrix()
    /**
     * The paint keeps whatever filter was set last, so each draw sets its own; shadowBg is
     * therefore drawn with backgroundFilter too.
     */
    private val paint       = Paint()              /* re‑used for all draws */

    /**
     * Initializers run in declaration order, so this runs before animator and tick exist;
     * applyColorFilters touches only the filters and invalidate.
     */
    init {
        if (clock != null) applyColorFilters()
    }

    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 10_000
        addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            // Reset on start, so after a cancel a later start loops again.
            private var cancelled = false
            // Restarts on end, so progress loops 0→360 every 10 s, until it is cancelled.
            override fun onAnimationEnd(animation: Animator) { if (!cancelled) animation.start() }
            override fun onAnimationCancel(animation: Animator) { cancelled = true }
            override fun onAnimationStart(animation: Animator) { cancelled = false }
        })
    }

    private fun updateTime() {
        // Calendar.HOUR is 0 to 11, so the hour hand jumps 30° once an hour and ignores minutes:
        // at 3:45 it sits at 90°.
        hourAngle   = calendar[Calendar.HOUR]   * 30f
        // Runs one second ahead: second 14 gives 90°, and second 59 gives 360°, which matches 0.
        secondAngle = (calendar[Calendar.SECOND] + 1) * 6f
        minuteAngle = calendar[Calendar.MINUTE] * 6f
        if (shouldPlay) {
            // Reschedules itself every second while shouldPlay. getHandler() is null when
            // detached, so no post happens then. A pending tick is dropped first, so one chain
            // runs however often this is called.
            handler?.removeCallbacks(tick)
            handler?.postDelayed(tick, 1000L)
        }
    }

    private val tick = Runnable {
        calendar = Calendar.getInstance()
        updateTime()
        // When AppState.isRunning is false the time still updates and the chain continues; only
        // the redraw is skipped.
        if (AppState.isRunning) invalidate()
    }

    /* ───────────── bitmap & filter helpers ───────────── */

    private fun loadBitmap(
        ctx: Context,
        name: String,
        height: Int,
        width: Int,
    ): Bitmap? {
        val resId = resources.getIdentifier(name, ctx.getString(R.string.drawable), ctx.packageName)
        val drawable = ContextCompat.getDrawable(ctx, resId) ?: return null
        // A bitmap drawable comes back at its own pixel size, ignoring height and width; only
        // vector drawables are rasterized to the requested size.
        return when (drawable) {
            is BitmapDrawable -> drawable.bitmap
            is VectorDrawable -> {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                    val canvas = Canvas(it)
                    canvas.drawColor(Color.TRANSPARENT)
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                }
            }
            else -> null
        }
    }

    private fun setBackgroundFilter(f: ColorFilter?) { backgroundFilter = f; invalidate() }
    private fun setHourFilter(f: ColorFilter?)       { hourFilter       = f; invalidate() }
    private fun setMinuteFilter(f: ColorFilter?)     { minuteFilter     = f; invalidate() }
    private fun setSecondFilter(f: ColorFilter?)     { secondFilter = f; invalidate() }

    fun applyColorFilters() {
        clock?.run {
            // A part is tinted only when its flag is exactly true and its color is non-null;
            // otherwise its earlier filter stays.
            if (isHourEditable       == true) hourColor?.let       { setHourFilter(Utils.colorFilterOf(it))       }
            if (isMinuteEditable     == true) minuteColor?.let     { setMinuteFilter(Utils.colorFilterOf(it))     }
            if (isSecondEditable     == true) secondColor?.let     { setSecondFilter(Utils.colorFilterOf(it))     }
            if (isBackgroundEditable == true) backgroundColor?.let { setBackgroundFilter(Utils.colorFilterOf(it))}
        }
    }

    /* ───────────────────────── drawing ───────────────────────── */

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        backgroundFilter.also { paint.colorFilter = it }
        if (::backgroundImage.isInitialized) canvas?.drawBitmap(backgroundImage, 0f, 0f, paint)
        if (::shadowBg.isInitialized) canvas?.drawBitmap(shadowBg, 0f, 0f, paint)
        // Reset on every frame so rotations do not pile up across draws.
        minuteMatrix.reset() ; shadowMatrix.reset()
        secondMatrix.reset() ; hourMatrix.reset()

        /* minute hand: a hand whose image was not loaded is not drawn */
        if (::minuteImage.isInitialized) {
            // postRotate followed by preTranslate applies the translation first: the bitmap's
            // center is moved onto the view center, then turned about it. A 20×400 hand in a 400
            // px view is shifted by (190, 0). Integer division rounds odd bitmap sizes down.
            minuteMatrix.postRotate(minuteAngle, width * .5f, height / 2f)
            minuteMatrix.preTranslate(
                width * .5f - minuteImage.width / 2,
                height / 2f - minuteImage.height / 2
            )
            paint.colorFilter = minuteFilter       // set filter
            canvas?.drawBitmap(minuteImage, minuteMatrix, paint)
        }

        /* hour hand */
        if (::hourImage.isInitialized) {
            // The hour bitmap is half the view tall, so a 20×200 hand in a 400 px view shifts by
            // (190, 100) and spans the middle half.
            hourMatrix.postRotate(hourAngle, width / 2f, height / 2f)
            hourMatrix.preTranslate(
                width * .5f - hourImage.width / 2,
                height / 2f - hourImage.height / 2
            )
            paint.colorFilter = hourFilter
            canvas?.drawBitmap(hourImage, hourMatrix, paint)
        }

        /* second hand */
        if (clock?.second != null && ::secondImage.isInitialized) {
            // Drawn after the minute and hour hands, so it lies on top.
            secondMatrix.postRotate(secondAngle, width * .5f, height / 2f)
            secondMatrix.preTranslate(
                width * .5f - secondImage.width / 2,
                height / 2f - secondImage.height / 2
            )
            paint.colorFilter = secondFilter
            canvas?.drawBitmap(secondImage, secondMatrix, paint)
        }

        /* moving shadow, untinted */
        if (clock?.shadow != null && ::shadowImage.isInitialized) {
            // Cleared so the shadow ignores whatever tint the hands left on the paint.
            paint.colorFilter = null
            // The shadow turns with the second hand about the view center. For faces other than
            // viewId 15006 it is drawn from the top-left corner.
            shadowMatrix.postRotate(secondAngle, width / 2f, height / 2f)
            shadowMatrix.preTranslate(0f, 0f)
            if(clock?.viewId == 15006){
                shadowMatrix.postRotate(0f, width /2f, width /2f)
                // This face's shadow is 20% larger than the view, so it shifts back by half the
                // excess on both axes. The view is square, so width serves for y. A 400 px view
                // with a 480 px shadow gives −40.
                shadowMatrix.preTranslate(
                    width / 2f - shadowImage.width / 2f,
                    width / 2f - shadowImage.width / 2f
                )
            }
            // Drawn last, over every hand.
            canvas?.drawBitmap(shadowImage, shadowMatrix, paint)
        }

    }

    /* ────────────────────────── lifecycle ────────────────────────── */

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        clock?.run {
            // The side comes from the screen width, not the parent's spec: SCREEN_WIDTH 1080 with
            // widthPercent 0.5 gives 540×540.
            setMeasuredDimension(
                (SCREEN_WIDTH * this.widthPercent).toInt(),
                (SCREEN_WIDTH * this.widthPercent).toInt()
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        calendar = Calendar.getInstance()
        setBackgroundColor(Color.TRANSPARENT)
        // On zero width nothing loads and updateTime is not called, so no tick is scheduled.
        if (width <= 0) return

        /* reload bitmaps */
        clock?.background?.let {
            loadBitmap(context, it, width, width)?.let { b -> backgroundImage = b }
        }
        // Hand widths follow the background bitmap, which can differ from the view width when the
        // background is a bitmap drawable.
        val handBase = if (::backgroundImage.isInitialized) backgroundImage.width else width
        clock?.second?.let {
            // The hand bitmap takes the full view width as its height and 5% of the background
            // width as its width (of the view width for a face without a background). For a 400 px
            // view that is 20×400.
            loadBitmap(context, it, width, (handBase * .05f).toInt())?.let { b -> secondImage = b }
        }
        clock?.minute?.let {
            loadBitmap(context, it, width, (handBase * .05f).toInt())?.let { b -> minuteImage = b }
        }
        clock?.hour?.let {
            // The hour hand is half the view width tall, with the same width as the other hands.
            loadBitmap(context, it, (.5 * width).toInt(), (handBase * .05f).toInt())?.let { b -> hourImage = b }
        }

        clock?.shadow?.let {
            /* this face gets a shadow 20 % larger than the view */
            val padding = if(clock.viewId == 15006) (0.2f * width).toInt() else 0
            // For a 400 px view with viewId 15006, padding is 80 and the shadow is 480×480; other
            // faces get a view-sized shadow.
            loadBitmap(context, it, width + padding , width + padding )?.let { b -> shadowImage = b }
        }

        if(clock?.hasShadowBg == true) {
            val shadowBgName = context.getString(R.string.img_analog6_shadow_bg)
            loadBitmap(context, shadowBgName, width , width )?.let { b -> shadowBg = b }
        }
        // Each size change sets the angles and, with shouldPlay, schedules the next tick. Since
        // updateTime first drops any pending tick, only one chain keeps running.
        updateTime()
    }

}
