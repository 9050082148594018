/*
 * Draws two sets of concentric ring outlines, centred 40 px above the top edge and 40 px below the
 * bottom edge, with a blurred dot at each centre, then grows the rings and fades them out.
 * onSizeChanged sizes everything from the view width: it sets the ring unit, the animator ranges,
 * the durations and the gradient shaders, then may auto-start. startAnimations runs the dot,
 * expand and progress animators together. When the expand animator ends, the fade animator runs,
 * and when the fade ends it either restarts the cycle or stops and sends a broadcast. The animator
 * listeners write radius, dotRadius and the paint alphas, and onDraw reads them.
 */
package app.shimmer

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.os.Build
import android.view.View
import app.dialog.AppState
import app.dialog.Utils

class RippleView(context: Context) : View(context) {
    private var radius = 100f
    private var expandAnimator: ValueAnimator? = null
    private var progressAnimator: ValueAnimator? = ValueAnimator.ofFloat(0f, 100f)
    /**
     * Counts paint alpha down from 255 to 0. When it is reversed, it runs from 0 up to 255.
     */
    private var fadeAnimator: ValueAnimator? = ValueAnimator.ofInt(255, 0)
    private var dotAnimator: ValueAnimator? = ValueAnimator()
    var loop = true
    /**
     * end() fires each animator's end listener. So ending expandAnimator starts fadeAnimator,
     * which the next check then ends, and with loop on, that end listener calls startAnimations
     * again.
     */
    var shouldAutoStart = true
        set(value) {
            field = value
            if (expandAnimator?.isRunning == true) {
                expandAnimator?.end()
            }
            if (fadeAnimator?.isRunning == true) {
                fadeAnimator?.end()
            }
            if (dotAnimator?.isRunning == true) {
                dotAnimator?.end()
            }
            if (progressAnimator?.isRunning == true) {
                progressAnimator?.end()
            }
        }
    /**
     * The shaders are rebuilt whenever the colour changes. In gradient mode the pair in
     * gradientColor is used and this colour only sets the dot.
     */
    var color: Int = Color.parseColor("#00FF00")
        set(value) {
            field = value
            if (gradient) {
                updateGradient(gradientColor.first, gradientColor.second)
            } else {
                updateGradient(
                    Utils.toHexColor(Utils.withAlpha(field, 0.5f)),
                    Utils.toHexColor(field)
                )
            }

        }
    /**
     * Both strings go through Color.parseColor, so each must be a colour string it accepts or the
     * setter throws.
     */
    var gradientColor: Pair<String, String> =
        Pair(Utils.toHexColor(Color.GREEN), Utils.toHexColor(Color.CYAN))
        set(value) {
            field = value
            if (gradient) {
                updateGradient(field.first, field.second)
            } else {
                updateGradient(
                    Utils.toHexColor(Utils.withAlpha(color, 0.5f)),
                    Utils.toHexColor(color)
                )
            }

        }
    /**
     * Stores 6000 minus the assigned value, so a larger assignment gives a shorter cycle. For
     * example, speed = 4000 stores 2000, so expand takes 1400 ms and fade takes 600 ms. The
     * initial 2000 does not go through this setter.
     */
    var speed = 2_000
        set(value) {
            field = (6000 - value)
            updateDurations()
        }
    var spread = 0.5f
        set(value) {
            field = value
            // Spread is kept at 0.1 or more, so an assigned 0.05 becomes 0.1. With multiple 21 and
            // spread 0.5, expand runs from 52.5 to 262.5, the dot grows to 105, and strokes are
            // 8.4 px wide.
            field = field.coerceAtLeast(0.1f)
            expandAnimator?.setFloatValues(multiple * field * 5, multiple * field * 5 * 5)
            dotAnimator?.setFloatValues(0.1f, multiple * field * 5 * 2)
            if (gradient) {
                updateGradient(gradientColor.first, gradientColor.second)
            } else {
                updateGradient(
                    Utils.toHexColor(Utils.withAlpha(color, 0.5f)),
                    Utils.toHexColor(color)
                )
            }
            bottomPaint.strokeWidth = multiple * field * 0.8f
            topPaint.strokeWidth = multiple * field * 0.8f
        }
    private var dotRadius = 0.1f
    private val bottomPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#00FF00")
        strokeWidth = 4f
        style = Paint.Style.STROKE
    }
    private val topPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#00FF00")
        strokeWidth = 4f
        style = Paint.Style.STROKE
    }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#02BAD4")
        strokeWidth = 4f
        style = Paint.Style.FILL_AND_STROKE
    }

    /**
     * The current progress value. This is an animatable property that can be
     * animated using an [ValueAnimator].
     */
    private var progress = 0f

    /**
     * Ring unit in pixels. It stays 0 until onSizeChanged sets it, and until then every ring range
     * and shader radius is 0.
     */
    var multiple = 0

    var reverse = false
        set(value) {
            field = value
            if (expandAnimator?.isRunning == true) {
                expandAnimator?.end()
            }
            if (fadeAnimator?.isRunning == true) {
                fadeAnimator?.end()
            }
            if (dotAnimator?.isRunning == true) {
                dotAnimator?.end()
            }
            if (progressAnimator?.isRunning == true) {
                progressAnimator?.end()
            }
        }
    var gradient = false
        set(value) {
            field = value
            if (field) {
                updateGradient(
                    gradientColor.first,
                    gradientColor.second
                )
            } else {
                updateGradient(
                    Utils.toHexColor(Utils.withAlpha(color, 0.5f)),
                    Utils.toHexColor(color)
                )
            }
        }

    /**
     * The shader radius is the largest expand radius plus the 40 px centre offset. The shader
     * reads width and height when it is built, so shaders made before layout are rebuilt in
     * onSizeChanged. Outside gradient mode, withAlpha(…, 0.8f) is also applied to the start
     * colour.
     */
    private fun updateGradient(startColor: String, endColor: String) {
        dotPaint.color = Color.parseColor(endColor)
        bottomPaint.shader =
            RadialGradient(
                width / 2f, height.toFloat() + 40f,
                multiple * spread * 5 * 5 + 40f,
                if (gradient) {
                    Color.parseColor(startColor)
                } else {
                    Utils.withAlpha(Color.parseColor(startColor), 0.8f)
                },
                Color.parseColor(endColor), Shader.TileMode.MIRROR
            )
        topPaint.shader = RadialGradient(
            width / 2f, 0f - 40f,
            multiple * spread * 5 * 5 + 40f,
            if (gradient) {
                Color.parseColor(startColor)
            } else {
                Utils.withAlpha(Color.parseColor(startColor), 0.8f)
            },
            Color.parseColor(endColor), Shader.TileMode.MIRROR
        )
    }

    /**
     * Expand, progress and dot share 70% of the stored speed value and the fade gets 30%. For
     * example, 2000 gives 1400 ms and 600 ms.
     */
    private fun updateDurations() {
        expandAnimator?.duration = (speed * .7f).toLong()
        progressAnimator?.duration = (speed * .7f).toLong()
        dotAnimator?.duration = (speed * .7).toLong()
        fadeAnimator?.duration = (speed * .3f).toLong()
    }

    init {

        expandAnimator = ValueAnimator().apply {
            addUpdateListener {
                // Converting through toString accepts whatever numeric type the animator yields.
                radius = it.animatedValue.toString().toFloat()
                invalidate()
            }
        }
        fadeAnimator?.addUpdateListener {
            topPaint.alpha = it.animatedValue.toString().toInt()
            bottomPaint.alpha = it.animatedValue.toString().toInt()
            dotPaint.alpha = it.animatedValue.toString().toInt()
            invalidate()
        }
        dotAnimator?.duration = (speed * .7f).toLong()
        dotAnimator?.addUpdateListener {
            // This cast needs float values, which setFloatValues supplies in onSizeChanged and in
            // the spread setter.
            dotRadius = it.animatedValue as Float
            invalidate()
        }
        fadeAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // The finished flag is set on every fade end, even when the cycle loops. Only the
            // non-looping branch hides the dot, collapses the radius to 0 and sends the broadcast.
            override fun onAnimationEnd(animation: Animator) {
                invalidate()
                AppState.isAnimationFinished = true
                if (loop) {
                    topPaint.alpha = 255
                    bottomPaint.alpha = 255
                    dotPaint.alpha = 255
                    startAnimations()
                } else {
                    topPaint.alpha = 255
                    dotPaint.alpha = 0
                    bottomPaint.alpha = 255
                    radius = 0f
                    Utils.sendAnimationFinishedBroadcast(context)
                }
                invalidate()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        progressAnimator?.addUpdateListener {
            progress = it.animatedValue.toString().toFloat()
            invalidate()
        }
        expandAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                topPaint.alpha = 255
                bottomPaint.alpha = 255
                dotPaint.alpha = 255
            }

            override fun onAnimationEnd(animation: Animator) {
                // In reverse the expand animator ends at its start value. The paints are hidden,
                // the radius jumps to the largest ring size, and the fade plays from alpha 0 back
                // up to 255.
                if (reverse) {
                    topPaint.alpha = 0
                    bottomPaint.alpha = 0
                    dotPaint.alpha = 0
                    radius = multiple * spread * 5 * 5
                    invalidate()
                    fadeAnimator?.reverse()
                } else {
                    fadeAnimator?.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Rings run from one spread unit to five, one unit apart, which gives five rings. With
        // multiple 21 and spread 0.5, i = 52, 104, 156, 208, 260. A unit under 1 px steps by 1.
        val sSpread = (multiple * spread) * 5f
        val mSpread = (multiple * spread) * 5f * 5f
        val steps = (multiple * spread) * 5f
        (sSpread.toInt()..mSpread.toInt() step steps.toInt().coerceAtLeast(1)).forEach { i ->
            canvas?.drawCircle(
                width / 2f, height.toFloat() + 40f, radius + 40f - i, bottomPaint
            )
            canvas?.drawCircle(
                width / 2f, 0f - 40f, radius + 40f - i, topPaint
            )
        }
        // The dots share the ring centres, so each shows as a blurred glow at the edge. The blur
        // comes from the mask filter set in onSizeChanged.
        canvas?.drawCircle(
            width / 2f, height.toFloat() + 40f, dotRadius, dotPaint
        )
        canvas?.drawCircle(
            width / 2f, 0f - 40f, dotRadius, dotPaint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Below Android Q the view switches to a software layer before the blur mask filter is put
        // on the dot paint.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
        dotPaint.maskFilter = BlurMaskFilter(50f, BlurMaskFilter.Blur.NORMAL)
        // For a 1080 px width, this is (1080 − 540) / 5 / 5 = 540 / 25 = 21 in integer arithmetic.
        multiple = (width - width / 2) / 5 / 5
        AppState.saveMultiple(multiple)
        expandAnimator?.setFloatValues(multiple * spread * 5, multiple * spread * 5 * 5)
        dotAnimator?.setFloatValues(0.1f, multiple * spread * 5 * 2)
        updateDurations()
        if (gradient) {
            updateGradient(gradientColor.first, gradientColor.second)
        } else {
            updateGradient(
                Utils.toHexColor(Utils.withAlpha(color, 0.5f)),
                Utils.toHexColor(color)
            )
        }

        // It starts only when no animator is running, so a resize during a cycle does not restart
        // it.
        if (shouldAutoStart && (expandAnimator?.isRunning == false && dotAnimator?.isRunning == false && progressAnimator?.isRunning == false && fadeAnimator?.isRunning == false)) {
            startAnimations()
        }
    }

    /**
     * reverse() on an idle animator plays it from its end value back to its start. In reverse mode
     * the rings shrink and the dot collapses toward 0.1.
     */
    fun startAnimations() {
        if (reverse) {
            dotAnimator?.reverse()
            expandAnimator?.reverse()
            progressAnimator?.reverse()
        } else {
            dotAnimator?.start()
            expandAnimator?.start()
            progressAnimator?.start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Utils.pauseAnimators(false, expandAnimator, progressAnimator, fadeAnimator, dotAnimator)
    }

    override fun onDetachedFromWindow() {
        // Paused while off its window, so a removed view is not kept looping; resumed when added.
        Utils.pauseAnimators(true, expandAnimator, progressAnimator, fadeAnimator, dotAnimator)
        super.onDetachedFromWindow()
    }
}
