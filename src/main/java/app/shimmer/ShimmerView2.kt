/*
 * Draws an animated glow that traces a rounded-rectangle outline in six chained stages and then
 * fades out. buildPaths splits the outline into an open bottom path and an open top path, each
 * measured by a PathMeasure. onDraw cuts segments from those paths using progress fractions that
 * the animators write. onSizeChanged must run first: it sizes the paths, edge rectangles and
 * shaders, and wires each animator's end listener to start the next stage, from animator through
 * bottomEdgeAnimator, midAnimator, topEdgeAnimator and topProgressAnimator to alphaAnimator. When
 * the fade ends, a new cycle starts if isLoop is set; otherwise
 * Utils.sendAnimationFinishedBroadcast is called.
 */
package app.shimmer

import android.animation.Animator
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
import android.os.Handler
import android.os.Looper
import android.view.View
import app.dialog.AppState
import app.dialog.Utils

class ShimmerView2(context: Context) : View(context, null) {
    /**
     * Half-width, as a fraction of the bottom path's length, of the segment drawn around that
     * path's midpoint. animator drives it from 0 to 0.4, so the segment grows to cover 0.1 through
     * 0.9 of the path.
     */
    var bottomProgress = 0f
    /**
     * Length fraction added beyond the 0.1 and 0.9 marks of the bottom path; bottomEdgeAnimator
     * drives it from 0 to 0.1, so the two end pieces reach the path's start and end.
     */
    var edgeProgress = 0f
    /**
     * Fraction of the top path drawn inward from each of its two ends, driven from 0 to 0.1 by
     * topEdgeAnimator.
     */
    private var cornerProgress = 0f
    /**
     * Latest value from midAnimator, copied into the top of both edge rectangles.
     */
    private var topEdgeOffset = 0f
    /**
     * True only while buildPaths runs, so reassigning radius there does not call buildPaths again.
     */
    private var measuring = false
    /**
     * Setting it true rebuilds the shaders and the strokePaint color through buildGradients.
     * onDraw assigns the four edge shaders to gradientPaint only while this is false; while it is
     * true, gradientPaint keeps whatever shader it last held.
     */
    var gradient: Boolean = false
        set(value) {
            field = value
            if (value) buildGradients()
            else resetGradients()
        }
    /**
     * Assigned by buildGradients, which onSizeChanged calls; onDraw reads them while gradient is
     * false, so they must be built before that draw.
     */
    private lateinit var bottomRightGradient: LinearGradient
    private lateinit var bottomLeftGradient: LinearGradient
    private lateinit var leftTopGradient: LinearGradient
    private lateinit var rightTopGradient: LinearGradient
    /**
     * Open outline pieces rebuilt by buildPaths; onDraw reaches them only through topMeasure and
     * bottomMeasure.
     */
    private val topPath = Path()
    private val bottomPath = Path()
    /**
     * Corner arc radius in pixels; any change rebuilds both paths unless buildPaths itself is the
     * one setting it.
     */
    var radius = 10f
        set(value) {
            field = value
            if (!measuring) buildPaths()
        }
    /**
     * Radius as a share of one fifth of the view width: with width 500 and value 0.2, radius
     * becomes 0.2 * 500 * 0.2 = 20. Before layout the width is 0, so radius is 0 until buildPaths
     * reapplies this value.
     */
    var radiusPercent = 0.2f
        set(value) {
            field = value
            radius = (0.2f * width) * value
        }
    /**
     * Stored inverted, so a larger value gives shorter stages: setting 2000 stores 4000, and
     * updateDurations then gives the bottom stage 4000 * 0.3 = 1200 ms. The initial 2000 skips the
     * setter and is used as is.
     */
    var speed = 2000
        set(value) {
            field = 6000 - value
            updateDurations()
        }
    /**
     * Scales every stroke width. updateStrokeWidths reads the current width, so a value set before
     * layout takes effect when onSizeChanged applies it again.
     */
    var spread = 0.5f
        set(value) {
            field = value
            updateStrokeWidths()
        }
    /**
     * A new color rebuilds the shaders only while gradient is false, the state in which onDraw
     * uses them.
     */
    var color = Color.parseColor("#00FF00")
        set(value) {
            field = value
            if (!gradient) buildGradients()
            else resetGradients()
        }
    /**
     * Setting it rebuilds the shaders under the same rule as color.
     */
    var gradientPair = Pair(Utils.toHexColor(color), Utils.toHexColor(color))
        set(value) {
            field = value
            if (!gradient) buildGradients()
            else resetGradients()
        }
    /**
     * Last stage; its values and listeners are set in onSizeChanged.
     */
    val alphaAnimator = ValueAnimator()

    /**
     * Vertical bars along the left and right sides. Their bottom stays at three quarters of the
     * height while midAnimator raises their top.
     */
    private val leftEdgeRect = RectF()
    private val rightEdgeRect = RectF()
    /**
     * buildGradients replaces the middle entry with color. The stops give full color at 0.3 and
     * transparency at 0.01 and 0.5, and MIRROR repeats this along the gradient line.
     */
    private val gradientColors = intArrayOf(Color.TRANSPARENT, Color.parseColor("#00FF00"), Color.TRANSPARENT)
    private val gradientStops = floatArrayOf(0.01f, 0.3f, 0.5f)
    private val topBorderPath = Path()
    private val bottomBorderPath = Path()
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * These three property initializers add the only update listeners these animators get, which
     * is why onSizeChanged removes update listeners from the other three only.
     */
    var animator: ValueAnimator = ValueAnimator.ofFloat(0f, 0.4f).apply {
        addUpdateListener {
            bottomProgress = it.animatedValue as Float
            invalidate()
        }
    }
    var bottomEdgeAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 0.1f).apply {
        addUpdateListener {
            edgeProgress = it.animatedValue as Float
            invalidate()
        }
    }

    var topEdgeAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 0.1f).apply {
        addUpdateListener {
            cornerProgress = it.animatedValue as Float
            invalidate()
        }
    }
    var isLoop = true

    /**
     * end() jumps each running animator to its final value and runs its end listeners, so the next
     * stage of the chain can start from here.
     */
    var shouldAutoStart: Boolean = true
        set(value) {
            field = value
            if (animator.isRunning) animator.end()
            if (topEdgeAnimator.isRunning) topEdgeAnimator.end()
            if (alphaAnimator.isRunning) alphaAnimator.end()
            if (midAnimator.isRunning) midAnimator.end()
            if (topProgressAnimator.isRunning) topProgressAnimator.end()
        }

    /**
     * Values, durations and listeners for these two come from onSizeChanged.
     */
    var topProgressAnimator = ValueAnimator()
    var midAnimator = ValueAnimator()

    private val rectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var bottomMeasure = PathMeasure()
    /**
     * Cleared after the first onDraw, which schedules one extra path rebuild.
     */
    private var firstDraw = true
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var topMeasure = PathMeasure()
    val path = Path()
    var topProgress = 0f

    init {
        strokePaint.color = Color.parseColor("#00FF00")
        strokePaint.strokeWidth = 10f
        strokePaint.style = Paint.Style.STROKE
        gradientPaint.color = Color.GREEN
        gradientPaint.strokeWidth = 5f
        gradientPaint.style = Paint.Style.STROKE
    }

    private fun resetGradients() {
    }


    private fun buildPaths() {
        // With no height the sizes are meaningless, so nothing is built; the later call from
        // onSizeChanged or the delayed call from onDraw builds them.
        if (height == 0) return

        measuring = true
        // Reassigning the same value runs its setter, which recomputes radius from the current
        // width; the measuring flag keeps the radius setter from recursing into buildPaths.
        radiusPercent = radiusPercent

        topPath.reset()
        // Starts on the left side at 10% of the height, climbs into the top-left arc, crosses the
        // top and ends at the same height on the right side, so length fractions near 0 and 1 lie
        // on the side edges.
        topPath.moveTo(paddingStart + 0f, paddingTop + height * 0.1f)
        topPath.lineTo(paddingStart + 0f, radius)
        topPath.arcTo(paddingStart + 0f, paddingTop + 0f, radius * 2, radius * 2, 180f, 90f, false)
        topPath.lineTo(width.toFloat() - paddingRight - radius * 2, paddingTop + 0f)
        topPath.arcTo(width.toFloat() - radius * 2 + paddingLeft.toFloat(), paddingTop + 0f, width.toFloat() - paddingStart, radius * 2, -90f, 90f , false)
        topPath.lineTo(width - paddingRight.toFloat(), paddingTop + height * 0.1f)
        topMeasure = PathMeasure(topPath, false)

        bottomPath.reset()
        // Starts on the right side 10% of the height above the bottom, runs around the
        // bottom-right arc, along the bottom and around the bottom-left arc, then up to the same
        // height on the left; arcTo with forceMoveTo false joins each arc to the previous point
        // with a straight line.
        bottomPath.moveTo(width.toFloat() - paddingRight, height.toFloat() - paddingBottom - height * 0.1f)
        bottomPath.arcTo(width.toFloat() - paddingRight - radius * 2, height.toFloat() - paddingBottom - radius * 2, width.toFloat() - paddingRight, height.toFloat() - paddingBottom, 0f, 90f, false)
        bottomPath.arcTo(0f + paddingLeft.toFloat(), height.toFloat() - radius * 2, radius * 2, height.toFloat() - paddingBottom, 90f, 90f, false)
        bottomPath.lineTo(0f + paddingLeft.toFloat(), height.toFloat() - paddingBottom - height * 0.1f)
        bottomMeasure = PathMeasure(bottomPath, false)
        measuring = false
    }

    private fun buildGradients() {
        // The plain stroke takes the solid color with no shader. The rest builds the side-bar
        // shader and four edge shaders from points sampled on the measured paths.
        strokePaint.color = color
        strokePaint.shader = null
        gradientColors[1] = color
        rectPaint.shader = LinearGradient(0f, height /2f - height /2/ 2, 30f, height + height /2f/ 2f, gradientColors, gradientStops, Shader.TileMode.MIRROR)

        // Each edge shader spans the first or last tenth of a path, between the points getPosTan
        // returns for those lengths: with a bottom length of 1000, the bottom-right one runs from
        // the point at 0 to the point at 100. Black sits at the path end and color toward the
        // middle, so the edge pieces darken toward the ends.
        val bottomRightStartPos = floatArrayOf(0f, 0f)
        bottomMeasure.getPosTan(0f, bottomRightStartPos, null)
        val bottomRightEndPos = floatArrayOf(0f, 0f)
        bottomMeasure.getPosTan(bottomMeasure.length * 0.1f, bottomRightEndPos, null)
        bottomRightGradient = LinearGradient(bottomRightStartPos[0], bottomRightStartPos[1], bottomRightEndPos[0], bottomRightEndPos[1], 0xFF000000.toInt(), color, Shader.TileMode.MIRROR)


        val bottomLeftStartPos = floatArrayOf(0f, 0f)
        bottomMeasure.getPosTan(bottomMeasure.length * 0.9f, bottomLeftStartPos, null)
        val bottomLeftEndPos = floatArrayOf(0f, 0f)
        bottomMeasure.getPosTan(bottomMeasure.length * 1f, bottomLeftEndPos, null)
        bottomLeftGradient = LinearGradient(bottomLeftStartPos[0], bottomLeftStartPos[1], bottomLeftEndPos[0], bottomLeftEndPos[1], color, 0xFF000000.toInt(), Shader.TileMode.MIRROR)


        val leftTopStartPos = floatArrayOf(0f, 0f)
        topMeasure.getPosTan(0 * topMeasure.length, leftTopStartPos, null)
        val leftTopEndPos = floatArrayOf(0f, 0f)
        topMeasure.getPosTan(topMeasure.length * 0.1f, leftTopEndPos, null)
        leftTopGradient = LinearGradient(leftTopStartPos[0], leftTopStartPos[1], leftTopEndPos[0], leftTopEndPos[1], 0xFF000000.toInt(), color, Shader.TileMode.MIRROR)



        val rightTopStartPos = floatArrayOf(0f, 0f)
        topMeasure.getPosTan(topMeasure.length * 0.9f, rightTopStartPos, null)
        val rightTopEndPos = floatArrayOf(0f, 0f)
        topMeasure.getPosTan(topMeasure.length * 1f, rightTopEndPos, null)
        rightTopGradient = LinearGradient(rightTopStartPos[0], rightTopStartPos[1], rightTopEndPos[0], rightTopEndPos[1], color, 0xFF000000.toInt(), Shader.TileMode.MIRROR)
    }




    private fun updateStrokeWidths() {
        // Stroke is a tenth of the width scaled by spread: width 400 and spread 0.5 give 20 px.
        // The side bars are then narrowed to 0.6 of that, 12 px, replacing the widths
        // onSizeChanged set just before.
        strokePaint.strokeWidth = width * 0.1f * spread
        gradientPaint.strokeWidth = width * 0.1f * spread
        rightEdgeRect.left = width.toFloat() - strokePaint.strokeWidth * 0.6f
        leftEdgeRect.right = strokePaint.strokeWidth * 0.6f
        rectPaint.strokeWidth = width * 0.1f * spread
    }


    private fun updateDurations() {
        // Each stage is a fixed share of speed, 1.3 times speed per cycle: speed 2000 gives 600,
        // 200, 600, 200, 600 and 400 ms in chain order, 2600 ms in all.
        animator.duration = (speed * 0.3).toLong()
        topProgressAnimator.duration = (speed * 0.3).toLong()
        topEdgeAnimator.duration = (speed * 0.1).toLong()
        bottomEdgeAnimator.duration = (speed * 0.1).toLong()
        alphaAnimator.duration = (speed * 0.2).toLong()
        midAnimator.duration = (speed * 0.3).toLong()
    }

    /**
     * Starting this first stage runs the whole chain, since each stage's end listener starts the
     * next.
     */
    fun startAnimator() {
        animator.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Only on the first draw, posts one extra buildPaths call half a second later on the main
        // thread.
        if (firstDraw) {
            Handler(Looper.getMainLooper()).postDelayed({
                buildPaths()
            }, 500)
            firstDraw = false
        }
        canvas?.drawPath(topBorderPath, strokePaint)
        canvas?.drawPath(bottomBorderPath, strokePaint)

        path.reset()
        // Bottom middle piece: with length 1000 and bottomProgress 0.4 it covers 100 to 900; at 0,
        // start equals end and nothing is drawn.
        bottomMeasure.getSegment((0.5f - bottomProgress) * bottomMeasure.length, (0.5f + bottomProgress) * bottomMeasure.length, path, true)
        canvas?.drawPath(path, strokePaint)

        path.reset()
        // Bottom end pieces grow outward from the 0.1 and 0.9 marks, where the middle piece stops,
        // until they reach 0 and 1 when edgeProgress is 0.1.
        bottomMeasure.getSegment((0.1f - edgeProgress) * bottomMeasure.length, 0.1f * bottomMeasure.length, path, true)
        if (!gradient) gradientPaint.shader = bottomRightGradient
        canvas?.drawPath(path, gradientPaint)

        path.reset()
        bottomMeasure.getSegment(0.9f * bottomMeasure.length, (0.9f + edgeProgress) * bottomMeasure.length, path, true)
        if (!gradient) gradientPaint.shader = bottomLeftGradient
        canvas?.drawPath(path, gradientPaint)

        path.reset()
        // Top corner pieces grow inward from both ends of the top path, up to a tenth of its
        // length each.
        topMeasure.getSegment(0f * topMeasure.length, topMeasure.length * cornerProgress, path, true)
        if (!gradient) gradientPaint.shader = leftTopGradient
        canvas?.drawPath(path, gradientPaint)

        path.reset()
        topMeasure.getSegment((1f - cornerProgress) * topMeasure.length, 1f * topMeasure.length, path, true)
        if (!gradient) gradientPaint.shader = rightTopGradient
        canvas?.drawPath(path, gradientPaint)

        path.reset()
        // Top middle pieces run from the 0.9 and 0.1 marks toward the center. getSegment yields
        // nothing while the start lies past the end, so they appear only once topProgress passes
        // 0.1, and they meet at 0.5.
        topMeasure.getSegment((1f - topProgress)* topMeasure.length, 0.9f * topMeasure.length, path, true)
        canvas?.drawPath(path, strokePaint)

        path.reset()
        topMeasure.getSegment(0.1f * topMeasure.length, topProgress * topMeasure.length, path, true)
        canvas?.drawPath(path, strokePaint)

        // Both bars are filled with rectPaint's shader; their height is zero until midAnimator
        // raises their top.
        canvas?.drawRect(leftEdgeRect, rectPaint)
        canvas?.drawRect(rightEdgeRect, rectPaint)

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Fixed 5 px padding on every side, which buildPaths reads when placing the outline.
        setPaddingRelative(5, 5, 5, 5)
        setPadding(5, 5, 5, 5)

        // The bars rise from three quarters of the height to one quarter: with height 800, from
        // 600 to 200.
        midAnimator.setFloatValues(height / 2f + height / 2f / 2f, height / 2f - height / 2f / 2f)
        topProgressAnimator.setFloatValues(0f, 0.5f)

        topEdgeAnimator.startDelay = 0
        bottomEdgeAnimator.startDelay = 0

        updateDurations()
        // Listeners from an earlier size change are dropped, so a cycle runs and ends once.
        listOf(topProgressAnimator, midAnimator, alphaAnimator).forEach { it.removeAllUpdateListeners() }
        listOf(topProgressAnimator, midAnimator, alphaAnimator, topEdgeAnimator, animator, bottomEdgeAnimator)
            .forEach { it.removeAllListeners() }
        topProgressAnimator.addUpdateListener { topProgress = it.animatedValue as Float
        invalidate()
        }
        midAnimator.addUpdateListener {
            topEdgeOffset = it.animatedValue as Float
            leftEdgeRect.top = topEdgeOffset
            rightEdgeRect.top = topEdgeOffset
            invalidate()
        }

        // Ints from 255 to 0 go straight into the alpha of all three paints, fading the whole
        // drawing out.
        alphaAnimator.setIntValues(255, 0)
        alphaAnimator.addUpdateListener {
            strokePaint.alpha = it.animatedValue as Int
            gradientPaint.alpha = it.animatedValue as Int
            rectPaint.alpha = it.animatedValue as Int
            invalidate()
        }

        // Sets AppState.isAnimationFinished, then either starts a new cycle or calls
        // Utils.sendAnimationFinishedBroadcast, depending on isLoop at that moment.
        alphaAnimator.addListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                AppState.isAnimationFinished = true
                if (isLoop) startAnimator()
                else Utils.sendAnimationFinishedBroadcast(context)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })

        // Each bar starts with its top equal to its bottom, so it has no height until midAnimator
        // moves the top.
        leftEdgeRect.left = 0f
        leftEdgeRect.right = strokePaint.strokeWidth
        leftEdgeRect.bottom = height / 2f + height / 2f / 2f
        leftEdgeRect.top = leftEdgeRect.bottom

        rightEdgeRect.left = width.toFloat() - strokePaint.strokeWidth
        rightEdgeRect.right = width.toFloat()
        rightEdgeRect.bottom = height / 2f + height / 2f / 2f
        rightEdgeRect.top = rightEdgeRect.bottom

        rectPaint.shader = LinearGradient(0f, height /2f - height /2/ 2, 30f, height + height /2f/ 2f, gradientColors, gradientStops, Shader.TileMode.MIRROR)

        topPath.reset()

        // The paths must be rebuilt before buildGradients below, which samples points on them.
        buildPaths()
        //              animation order
        topProgressAnimator.startDelay = 0
        animator.startDelay = 0

        topProgressAnimator.addListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // The invalidate draws the completed top before the fade begins.
            override fun onAnimationEnd(animation: Animator) {
                invalidate()
                alphaAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        midAnimator.addListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                topEdgeAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        topEdgeAnimator.addListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                topProgressAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        // Undoes the previous cycle's end state: the fade left all paints transparent, the bars
        // raised and the top pieces drawn, so each is reset before the bottom stage grows again.
        animator.addListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                strokePaint.alpha = 255
                gradientPaint.alpha = 255
                rectPaint.alpha = 255
                leftEdgeRect.top = leftEdgeRect.bottom
                rightEdgeRect.top = rightEdgeRect.bottom

                bottomProgress = 0f
                topProgress = 0f
                cornerProgress = 0f
                edgeProgress = 0f

            }

            override fun onAnimationEnd(animation: Animator) {
                bottomEdgeAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })

        bottomEdgeAnimator.addListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                midAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        buildGradients()

        updateStrokeWidths()

        // Starts only when no cycle is running, so a later size change does not restart the first
        // stage midway.
        if (shouldAutoStart && !animator.isRunning){
            startAnimator()
        }
    }

    /**
     * Passes false with the same six animators that onDetachedFromWindow passes, so both lists
     * must change together when a stage is added.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Utils.pauseAnimators(false, animator, bottomEdgeAnimator, topEdgeAnimator, topProgressAnimator, midAnimator, alphaAnimator)
    }

    override fun onDetachedFromWindow() {
        // Paused while off its window, so a removed view is not kept looping; resumed when added.
        Utils.pauseAnimators(true, animator, bottomEdgeAnimator, topEdgeAnimator, topProgressAnimator, midAnimator, alphaAnimator)
        super.onDetachedFromWindow()
    }
}
