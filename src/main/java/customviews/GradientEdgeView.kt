/*
 * Two animators run in turn. The first, animator, moves progress from 0 to 1, and onDraw turns
 * progress into a growing stroke along the border path; its end starts alphaAnimator, which fades
 * the paint. The fade's end either restarts the cycle or sets AppState.isAnimationFinished and
 * broadcasts. The border path and the gradient both depend on the view's size, so they are built
 * in onSizeChanged.
 */
package customviews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import app.dialog.AppState
import app.dialog.Utils

/**
 * Draws the screen's rounded border from the bottom-left corner outwards in a gradient (or one
 * colour), then fades it out. At the end of a cycle it loops, or reports that it finished. Like
 * the other edge views it starts by itself once laid out, unless shouldAutoStart is off.
 */
class GradientEdgeView(context: Context) : View(context, null) {

    var spread = 0.5f
        set(value) {
            field = value
            // Stroke width is 40 times spread, so the default 0.5 gives 20, the paint's starting
            // width.
            paint.strokeWidth = 40f * value
            invalidate()
        }
    var loop = true
    var shouldAutoStart = true
    var speed = 2000
        set(value) {
            // As in the other edge views, a larger speed gives a shorter cycle.
            field = 6000 - value
            animator.duration = field.toLong()
            alphaAnimator.duration = field / 3L
        }
    var gradient = false
        set(value) {
            field = value
            buildShader()
        }
    var color = Color.parseColor("#00FF00")
        set(value) {
            field = value
            buildShader()
        }
    /**
     * The pair is built from the colour at construction, so both ends start as the default colour;
     * a later change of color does not update it.
     */
    var gradientPair = Pair(Utils.toHexColor(color), Utils.toHexColor(color))
        set(value) {
            field = value
            buildShader()
        }

    private var progress = 0f
    private val path = Path()
    private val segment = Path()
    private val measure = PathMeasure()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 20f
    }

    private val alphaAnimator: ValueAnimator = ValueAnimator.ofInt(255, 0).apply {
        duration = 1000
        addUpdateListener {
            paint.alpha = it.animatedValue as Int
            invalidate()
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (loop) {
                    startAnimation()
                } else {
                    AppState.isAnimationFinished = true
                    Utils.sendAnimationFinishedBroadcast(context)
                }
            }
        })
    }

    private val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 4000
        addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                alphaAnimator.start()
            }
        })
    }

    fun startAnimation() {
        // The fade is cancelled before a new cycle starts, and alpha is reset because the fade
        // leaves it at 0.
        alphaAnimator.cancel()
        paint.alpha = 255
        animator.start()
    }

    private fun buildShader() {
        // The gradient runs along the view's diagonal, so it needs the current width and height;
        // before layout both are 0, which is why onSizeChanged rebuilds it.
        paint.shader = if (gradient) {
            LinearGradient(
                0f, 0f, width.toFloat(), height.toFloat(),
                Color.parseColor(gradientPair.first), Color.parseColor(gradientPair.second),
                Shader.TileMode.MIRROR
            )
        } else null
        paint.color = color
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The border starts at the bottom-left corner, where a clockwise round rect begins, and
        // runs once round the screen.
        val radius = 0.1f * w
        path.reset()
        path.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), radius, radius, Path.Direction.CW)
        measure.setPath(path, false)
        buildShader()
        // A resize in the middle of a cycle leaves the running animation alone instead of
        // restarting it.
        if (shouldAutoStart && !animator.isRunning && !alphaAnimator.isRunning) startAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        segment.reset()
        // Half the revealed length goes each way from the start point.
        val length = measure.length
        // For example, a 6000 px border at progress 0.5 gives half = 1500, so the pieces 0–1500
        // and 4500–6000 are drawn; at progress 1 the two pieces meet halfway round the path.
        val half = length * progress / 2f
        // Passing true for startWithMoveTo keeps the two pieces from being joined by a straight
        // line.
        measure.getSegment(0f, half, segment, true)
        measure.getSegment(length - half, length, segment, true)
        canvas.drawPath(segment, paint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes the animators that onDetachedFromWindow paused.
        Utils.pauseAnimators(false, animator, alphaAnimator)
    }

    override fun onDetachedFromWindow() {
        // Paused while off its window, so a removed view is not kept looping; resumed when added.
        Utils.pauseAnimators(true, animator, alphaAnimator)
        super.onDetachedFromWindow()
    }
}
