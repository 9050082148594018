/*
 * Draws two mirrored rows of seven thin vertical bars, one row along the left edge and one along
 * the right, each bar half as tall as the one outside it, reveals them one index at a time and
 * then fades them out. A size change lays out the rectangles, builds one gradient shader per bar
 * from the shared colors array, sets durations and listeners, and may start the cycle. The bar
 * phase animator raises progress, which onDraw reads to decide how many bar pairs to paint. Its
 * end starts the fade animator, whose end resets progress and alpha and either restarts the bar
 * phase or sends a finished broadcast. Setters for colors, spread and speed rebuild the shaders,
 * layout or durations they affect.
 */
package app.shimmer

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.view.View
import app.dialog.AppState
import app.dialog.Utils

class ShimmerView4(context: Context) : View(context, null) {

    private var gradient = false
    var progress = 0
    /**
     * Seven rects after each layout; index order decides draw order, and it is flipped unless
     * isReverse is set.
     */
    private val leftRects: MutableList<Rect> = ArrayList()
    private val rightRects: MutableList<Rect> = ArrayList()
    /**
     * Shared scratch value: each rect builder resets it to 60% of the height and halves it per
     * bar, so with height 200 the bars reach 120, 60, 30, 15, 7, 3 and 1 px above and below the
     * centre.
     */
    private var barHeight = 500
    /**
     * Color positions along each bar's gradient: the edge color at both ends and the middle color
     * at its centre.
     */
    private val stops: FloatArray = floatArrayOf(0.05f, 0.50f, 0.95f)
    private val leftShaders: MutableList<LinearGradient> = ArrayList()
    private val rightShaders: MutableList<LinearGradient> = ArrayList()
    /**
     * Starts at -1 so the first animated value, 0, always counts as a change.
     */
    var lastValue = -1
    var wasTrue = false;
    var isReverse = false
        set(value) {
            field = value
            // end() jumps an animator to its final value and runs its end listener, so a running
            // bar phase hands over to the fade; the new order is only applied when the lists are
            // next rebuilt by onSizeChanged or the spread setter.
            if (animator.isRunning) {
                animator.end()
            }
            if (alphaAnimator.isRunning) {
                alphaAnimator.end()
            }
        }
    var isLoop = true;
    var shouldAutoStart = true
        set(value) {
            field = value
            if (animator.isRunning) {
                animator.end()
            }
            if (alphaAnimator.isRunning) {
                alphaAnimator.end()
            }
        }

    // Higher values give a shorter animation cycle
    var speed = 2000
        set(value) {
            // Stored inverted: setting 2000 stores 4000, giving a 2800 ms bar phase and a 1200 ms
            // fade; 6000 and above give the shortest cycle. The initial 2000 skips this setter and
            // is used as is.
            field = (6000-value).coerceAtLeast(0);
            updateDurations()
        }

    var alphaAnimator: ValueAnimator = ValueAnimator.ofInt(0, 255)

    /**
     * Every value set here is halved before use, while the initial 0.5 is used as is; the rect
     * builders space bars by width times spread / 10.
     */
    var spread = 0.5f
        set(value) {
            field = value / 2;
            buildLeftRects()
            buildRightRects()
            // The shaders are rebuilt after the flip from the reordered rects, so each index again
            // pairs a rect with a gradient spanning it.
            if (!isReverse) {
                rightShaders.reverse()
                rightRects.reverse();
                leftShaders.reverse()
                leftRects.reverse();
            }
            buildLeftShaders()
            buildRightShaders()
        }

    var gradientPair: Pair<String, String> =
        Pair(
            Utils.toHexColor(Color.GREEN),
            Utils.toHexColor(Color.GREEN)
        )
        set(value) {

            field = value
            applyColors()
        }

    var color = Color.GREEN
        set(value) {

            field = value
            applyColors()
        }

    var colors =
        intArrayOf(
            Color.TRANSPARENT, Color.TRANSPARENT,
            Color.TRANSPARENT
        )

    fun setGradient(gradient: Boolean) {
        this.gradient = gradient
        applyColors()
    }

    /**
     * Walks right from x 0: the first bar is 1.5% of the width wide, and each later one is 1% wide
     * and placed width times (spread / 10 + 0.01) past the previous right edge. With width 1000
     * and spread 0.5 the bars span 0..15, 65..75, 125..135 and so on.
     */
    private fun buildLeftRects() {
        leftRects.clear()
        var offset = 0;
        var offset2 = 0;
        var rWidth = (width * 0.015f).toInt()
        var last = rWidth;
        barHeight = (height * 0.6f).toInt()

        for (i in 0..6) {
            val rect = Rect(
                offset, height / 2 - barHeight,
                rWidth, height / 2 + barHeight
            )
            leftRects.add(rect);
            offset = (width * (spread / 10f)).toInt() + last + offset2;
            var x = ((width * ((spread / 10f) + 0.01f)).toInt() + rWidth);
            rWidth = x + offset2
            last = rWidth;
            barHeight /= 2;
        }
    }

    /**
     * Mirror of buildLeftRects working leftward from x = width, with last holding the next right
     * edge; with width 1000 and spread 0.5 the bars span 985..1000, 925..935, 865..875 and so on.
     */
    private fun buildRightRects() {
        rightRects.clear()
        var offset = 0;
        var offset2 = 0;
        var rWidth = (width * 0.015f).toInt()
        var last = width;
        barHeight = (height * 0.6f).toInt()

        for (i in 0..6) {
            val rect = Rect(
                width - rWidth,
                height / 2 - barHeight,
                last,
                height / 2 + barHeight
            )
            offset2 = rWidth
            last = width - (width * (spread / 10f)).toInt() - offset - offset2
            rWidth += (width * ((spread / 10) + 0.01)).toInt();
            rightRects.add(rect)
            barHeight /= 2;
        }
    }

    /**
     * Bar phase: it counts 0 to 8 so the final value covers all seven pairs; the 1500 ms duration
     * and 2000 ms delay hold only until onSizeChanged replaces them.
     */
    val animator: ValueAnimator = ValueAnimator.ofInt(0, 8).apply {
        duration = 1500
        startDelay = 2000

        addUpdateListener {


            progress = it.animatedValue.toString().toInt()
            // Many frames map to the same integer; redrawing only on a change keeps it to one
            // invalidate per step.
            if (progress == lastValue) {
                return@addUpdateListener;
            }
            lastValue = progress;
            invalidate()
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                invalidate()
                // The fade phase follows the bar phase; its own end listener, set in
                // onSizeChanged, closes the cycle.
                alphaAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
    }

    fun startAnimation() {
        animator.start()
    }

    val paint = Paint().apply {
        color = Color.RED
        style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas);

        // Draws pairs 0 to progress - 1; the size check skips progress 8, which is past the last
        // index, and the right list is read with the left list's bound because both builders make
        // seven rects.
        var p = 0;
        while (p < progress) {

            if (leftRects.size - 1 >= p) {
                val rect = leftRects[p]
                // getOrNull yields null when no shader exists at that index, so the bar falls back
                // to the paint's red fill.
                paint.shader = leftShaders.getOrNull(p)
                canvas?.drawRect(rect, paint)


                val rect2 = rightRects[p];
                paint.shader = rightShaders.getOrNull(p)
                canvas?.drawRect(rect2, paint)
            }
            p++;
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Fades from opaque to clear; paint alpha scales the shader's colors too, so all drawn
        // bars dim together.
        alphaAnimator.setIntValues(255, 0);
        alphaAnimator.duration = (speed * 0.3).toLong();
        // Listeners from an earlier size change are dropped, so a cycle runs and ends once.
        alphaAnimator.removeAllUpdateListeners()
        alphaAnimator.removeAllListeners()
        alphaAnimator.addUpdateListener {
            val value = it.animatedValue;
            paint.alpha = value as Int;
            invalidate();
        }

        alphaAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Resetting progress and lastValue makes the next cycle start with no bars, and
                // alpha returns to 255 because the fade left it at 0.
                progress = 0
                lastValue = -1;
                paint.alpha = 255;
                AppState.isAnimationFinished = true
                if (isLoop) startAnimation()
                else Utils.sendAnimationFinishedBroadcast(context);
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })

        // Later cycles start 200 ms after the previous fade instead of after the initial 2000 ms
        // delay; speed is split 70/30 between the bar and fade phases.
        animator.startDelay = 200;
        animator.duration = (speed * 0.7).toLong();


        // Colors come first so the shaders built below use the current palette, and each shader
        // builder runs after its rects because every gradient spans its rect's corners.
        applyColors()
        buildLeftRects()
        buildLeftShaders()
        buildRightRects()
        buildRightShaders()
        // Unless reversed, bars are drawn from the innermost one outward
        if (!isReverse) {
            rightShaders.reverse()
            rightRects.reverse();
            leftShaders.reverse()
            leftRects.reverse();
        }
        updateDurations()

        // A size change during a running cycle leaves it running rather than restarting it.
        if (shouldAutoStart && !animator.isRunning) {
            startAnimation()
        }
    }

    /**
     * With the initial speed of 2000 this gives 1400 ms of bars and 600 ms of fade.
     */
    private fun updateDurations() {
        animator.duration = (speed * 0.7).toLong()
        alphaAnimator.duration = (speed * 0.3f).toLong();
    }

    /**
     * Replaces shaders by index and appends past the end, so the list keeps pace with the rects;
     * each gradient runs corner to corner, which for a thin tall bar is nearly vertical, and
     * MIRROR repeats it beyond the rect.
     */
    private fun buildLeftShaders() {
        var i = 0;

        leftRects.forEach {


            val shader = LinearGradient(
                it.left.toFloat(),
                it.top.toFloat(), it.right.toFloat(), it.bottom.toFloat(),
                colors,
                stops, Shader.TileMode.MIRROR
            )
            if (leftShaders.getOrNull(i) != null) {
                leftShaders[i] = shader
            } else {

                leftShaders.add(shader);
            }
            i++;
        }
    }

    private fun buildRightShaders() {
        var i = 0;

        rightRects.forEach {


            val shader = LinearGradient(
                it.left.toFloat(),
                it.top.toFloat(), it.right.toFloat(), it.bottom.toFloat(),
                colors,
                stops, Shader.TileMode.MIRROR
            )
            if (rightShaders.getOrNull(i) != null) {
                rightShaders[i] = shader;
            } else {
                rightShaders.add(shader);
            }
            i++;
        }
    }

    /**
     * With gradient on, the first color sits at the centre stop and the second at both ends;
     * otherwise color fades to transparent at both ends. parseColor throws
     * IllegalArgumentException on a string it cannot read.
     */
    private fun applyColors() {
        if (gradient) {
            colors[1] = Color.parseColor(gradientPair.first);
            colors[0] = Color.parseColor(gradientPair.second);
            colors[2] = Color.parseColor(gradientPair.second);
        }
        else {
            colors[1] = color;
            colors[0] = Color.TRANSPARENT;
            colors[2] = Color.TRANSPARENT;
        }
        buildLeftShaders()
        buildRightShaders()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Utils.pauseAnimators(false, animator, alphaAnimator)
    }

    override fun onDetachedFromWindow() {
        // Paused while off its window, so a removed view is not kept looping; resumed when added.
        Utils.pauseAnimators(true, animator, alphaAnimator)
        super.onDetachedFromWindow()
    }
}
