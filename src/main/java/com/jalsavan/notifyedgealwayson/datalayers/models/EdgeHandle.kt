/*
 * Wraps one edge-lighting animation view, picked by the model's viewId, and keeps its settings in
 * step with a set of observable properties. Each property setter stores its value and then calls
 * updateView, which casts animeView to the concrete class for that viewId and copies the relevant
 * properties onto it. Construction builds the view, and a main-thread post then runs setParams to
 * load the model's values, so the view receives them only after the constructor has finished.
 * playAnimation starts or restarts the view through whichever method that class exposes.
 */
package com.jalsavan.notifyedgealwayson.datalayers.models

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import com.jalsavan.notifyedgealwayson.R
import app.shimmer.ArcLoaderView
import app.shimmer.ArcLoadingView
import app.shimmer.CenterSplitRevealView
import app.shimmer.GlowView
import customviews.GradientEdgeView
import app.shimmer.GradientWaveView
import app.shimmer.PoleArcLoaderView
import app.shimmer.RadialDotView
import app.shimmer.RippleView
import app.shimmer.RoundedBorderTrailView
import app.shimmer.ShimmerView
import app.shimmer.ShimmerView2
import app.shimmer.ShimmerView3
import app.shimmer.ShimmerView4
import app.shimmer.WaveGlowView
import app.dialog.Utils

class EdgeHandle(var edgeModel: EdgeModel, val context: Context) {

    var i = 0

    init {
        // Kotlin runs this init block before the property initializers declared below it. Calling
        // setParams here directly would reach updateView while animeView is still null and the
        // other fields are unset. Posting it to the main looper, even with a 1 ms delay, defers it
        // until construction is complete and keeps it on the UI thread.
        Handler(Looper.getMainLooper()).postDelayed({ setParams() }, 1)
    }

    /**
     * Built once from the viewId held at construction. updateView and playAnimation re-read
     * edgeModel.viewId, so replacing edgeModel with a model of another viewId would make their
     * casts throw ClassCastException.
     */
    var animeView: View? = getAnimeBasedOnId(edgeModel.viewId, context)
    /**
     * Initializers bypass the custom setters, so these defaults reach the view only after the
     * first setter call, normally from setParams. shouldPlay and isLoop are not set by setParams
     * and stay true unless a caller changes them.
     */
    var shouldPlay = true
        set(value) {
            field = value
            updateView()
        }
    var isLoop = true
        set(value) {
            field = value
            updateView()
        }
    var radius = 0.5f
        set(value) {
            field = value
            updateView()
        }
    /**
     * Starts from the two app color resources and is replaced by the model's start and second
     * colors once setParams runs. Views receive it as gradientPair, or as gradientColor for 10008.
     */
    var gradientPair = Pair(Utils.toHexColor(context.getColor(R.color.first_color)), Utils.toHexColor(context.getColor(R.color.second_color)))
        set(value) {
            field = value
            updateView()
        }
    var lengthPercent = 0.5f
        set(value) {
            field = value
            updateView()
        }
    var color = Color.parseColor("#00FF00")
        set(value) {
            field = value
            updateView()
        }
    var isGradient = false
        set(value) {
            field = value
            updateView()
        }
    var speed = 4000
        set(value) {
            // The setter stores 500 less than it is given: assigning 4000 stores 3500. Because the
            // getter returns the stored value, speed = speed lowers it again to 3000. The initial
            // 4000 is not reduced, since the initializer skips the setter.
            field = value-500
            updateView()
        }
    var spread = 0.5f
        set(value) {
            field = value
            updateView()
        }
    var isReverse = false
        set(value) {
            field = value
            updateView()
        }

    /**
     * Maps the model's view ids to concrete views. 10013 has no entry, and any unmatched id yields
     * a plain View, which updateView and playAnimation pass over.
     */
    private fun getAnimeBasedOnId(viewId: Int, context: Context): View {
        return when (viewId) {
            10001 -> ShimmerView(context)
            10002 -> GlowView(context)
            10003 -> ShimmerView3(context)
            10004 -> PoleArcLoaderView(context)
            10005 -> ArcLoadingView(context)
            10006 -> ArcLoaderView(context)
            10007 -> WaveGlowView(context)
            10008 -> RippleView(context)
            10009 -> GradientEdgeView(context)
            10010 -> ShimmerView2(context)
            10011 -> GradientWaveView(context)
            10012 -> ShimmerView4(context)
            // RadialDotView is created here but has no branch in updateView or playAnimation, so
            // the setters leave its settings as the view's own.
            10014 -> RadialDotView(context)
            10015 -> RoundedBorderTrailView(context)
            10016 -> CenterSplitRevealView(context)
            else -> View(context)
        }
    }

    /**
     * Pushes the whole current state, not just the changed property, so each setter call
     * re-applies every field and setParams triggers eight full passes. Each branch sets only what
     * that view class takes: radius reaches only 10010, 10011 and 10015, and lengthPercent only
     * 10011. Ids without a branch are skipped.
     */
    private fun updateView() {
        when (edgeModel.viewId) {
            10001 -> (animeView as ShimmerView).apply {
                // shouldAutoStart is written only when it differs, so the view's setter runs on a
                // real change rather than on every property update.
                if (shouldAutoStart != this@EdgeHandle.shouldPlay) shouldAutoStart = this@EdgeHandle.shouldPlay
                spread = this@EdgeHandle.spread
                setLoop(this@EdgeHandle.isLoop)
                speed = this@EdgeHandle.speed
                setReverse(this@EdgeHandle.isReverse)
                color = this@EdgeHandle.color
            }
            10002 -> (animeView as GlowView).apply {
                if (shouldAutoStart != this@EdgeHandle.shouldPlay) shouldAutoStart = this@EdgeHandle.shouldPlay
                loop = this@EdgeHandle.isLoop
                spread = this@EdgeHandle.spread
                isReverse = this@EdgeHandle.isReverse
                speed = this@EdgeHandle.speed
                color = this@EdgeHandle.color }
            10003 -> (animeView as ShimmerView3).apply {
                if (shouldAutoStart != this@EdgeHandle.shouldPlay) shouldAutoStart = this@EdgeHandle.shouldPlay
                isReverse = this@EdgeHandle.isReverse
                spread = this@EdgeHandle.spread
                speed = this@EdgeHandle.speed
                isLoop = this@EdgeHandle.isLoop
                color = this@EdgeHandle.color
            }
            10004 -> (animeView as PoleArcLoaderView).apply {
                if (shouldAutoStart != this@EdgeHandle.shouldPlay) shouldAutoStart = this@EdgeHandle.shouldPlay
                spread = this@EdgeHandle.spread
                speed = this@EdgeHandle.speed
                isLoop = this@EdgeHandle.isLoop
                color = this@EdgeHandle.color
                setGradient(this@EdgeHandle.isGradient)
                gradientPair = this@EdgeHandle.gradientPair
            }
            10005 -> (animeView as ArcLoadingView).apply {
                if (shouldAutoStart != this@EdgeHandle.shouldPlay) shouldAutoStart = this@EdgeHandle.shouldPlay
                spread = this@EdgeHandle.spread
                speed = this@EdgeHandle.speed
                isLoop = this@EdgeHandle.isLoop
                color = this@EdgeHandle.color
                setGradient(this@EdgeHandle.isGradient)
                gradientPair = this@EdgeHandle.gradientPair

            }
            10006 -> (animeView as ArcLoaderView).apply {
                if (shouldAutoStart != this@EdgeHandle.shouldPlay) shouldAutoStart = this@EdgeHandle.shouldPlay
                isLoop = this@EdgeHandle.isLoop
                spread = this@EdgeHandle.spread
                speed = this@EdgeHandle.speed
                color = this@EdgeHandle.color
                setGradient(this@EdgeHandle.isGradient)
                gradientPair = this@EdgeHandle.gradientPair
            }
            10007 -> (animeView as WaveGlowView).apply {
                if (shouldAutoStart != this@EdgeHandle.shouldPlay) shouldAutoStart = this@EdgeHandle.shouldPlay
                spread = this@EdgeHandle.spread
                speed = this@EdgeHandle.speed
                isLoop = this@EdgeHandle.isLoop
                color = this@EdgeHandle.color
                setReverse(this@EdgeHandle.isReverse)
            }
            10008 -> (animeView as RippleView).apply {
                if (shouldAutoStart != this@EdgeHandle.shouldPlay) shouldAutoStart = this@EdgeHandle.shouldPlay
                loop = this@EdgeHandle.isLoop
                speed = this@EdgeHandle.speed
                spread = this@EdgeHandle.spread
                gradient = this@EdgeHandle.isGradient
                // RippleView takes the gradient pair under the name gradientColor and the gradient
                // flag as gradient.
                gradientColor = this@EdgeHandle.gradientPair
                color = this@EdgeHandle.color
                reverse = this@EdgeHandle.isReverse
            }
            10009 -> (animeView as GradientEdgeView).apply {
                if (shouldAutoStart != this@EdgeHandle.shouldPlay) shouldAutoStart = this@EdgeHandle.shouldPlay
                spread = this@EdgeHandle.spread
                loop = this@EdgeHandle.isLoop
                speed = this@EdgeHandle.speed
                gradient = this@EdgeHandle.isGradient
                color = this@EdgeHandle.color
                gradientPair = this@EdgeHandle.gradientPair
            }
            10010 -> (animeView as ShimmerView2).apply {
                if (shouldAutoStart != this@EdgeHandle.shouldPlay) shouldAutoStart = this@EdgeHandle.shouldPlay
                spread = this@EdgeHandle.spread
                speed = this@EdgeHandle.speed
                isLoop = this@EdgeHandle.isLoop
                gradient = this@EdgeHandle.isGradient
                color = this@EdgeHandle.color
                // ShimmerView2 receives the radius but no reverse flag, so isReverse has no effect
                // on this view.
                radiusPercent = this@EdgeHandle.radius
            }
            10011 -> (animeView as GradientWaveView).apply {
                if (shouldAutoStart != this@EdgeHandle.shouldPlay) shouldAutoStart = this@EdgeHandle.shouldPlay
                spread = this@EdgeHandle.spread
                speed = this@EdgeHandle.speed
                spreadLength = this@EdgeHandle.lengthPercent
                setGradient(this@EdgeHandle.isGradient)
                color = this@EdgeHandle.color
                isLoop = this@EdgeHandle.isLoop
                gradientPair = this@EdgeHandle.gradientPair
                radiusPercent = this@EdgeHandle.radius
                setReverse(this@EdgeHandle.isReverse)
            }
            10012 -> (animeView as ShimmerView4).apply {
                if (shouldAutoStart != this@EdgeHandle.shouldPlay) shouldAutoStart = this@EdgeHandle.shouldPlay
                // Only for this view is the reverse flag guarded by a comparison; the other views
                // have reverse reassigned on every pass.
                if(isReverse != this@EdgeHandle.isReverse){
                    isReverse = this@EdgeHandle.isReverse
                }
                spread = this@EdgeHandle.spread
                speed = this@EdgeHandle.speed
                isLoop = this@EdgeHandle.isLoop
                setGradient(this@EdgeHandle.isGradient)
                gradientPair = this@EdgeHandle.gradientPair
                color = this@EdgeHandle.color
            }
            10015 -> (animeView as RoundedBorderTrailView).apply {
                if (shouldAutoStart != this@EdgeHandle.shouldPlay) shouldAutoStart = this@EdgeHandle.shouldPlay
                spread = this@EdgeHandle.spread
                speed = this@EdgeHandle.speed
                setGradient(this@EdgeHandle.isGradient)
                color = this@EdgeHandle.color
                isLoop = this@EdgeHandle.isLoop
                gradientPair = this@EdgeHandle.gradientPair
                radiusPercent = this@EdgeHandle.radius
                setReverse(this@EdgeHandle.isReverse)
            }
            10016 -> (animeView as CenterSplitRevealView).apply {
                if (shouldAutoStart != this@EdgeHandle.shouldPlay) shouldAutoStart = this@EdgeHandle.shouldPlay
                spread = this@EdgeHandle.spread
                speed = this@EdgeHandle.speed
                color = this@EdgeHandle.color
                isLoop = this@EdgeHandle.isLoop
                setReverse(this@EdgeHandle.isReverse)
            }
        }
    }

     /**
      * Starts the view through the method its class exposes. 10001 and 10002 use restart methods,
      * the other listed ids call a start method, and ids without a branch do nothing. It applies
      * no settings itself; values reach the view only through the setters.
      */
     fun playAnimation() {
        when (edgeModel.viewId) {
            10001 -> (animeView as ShimmerView).restartAnimations()
            10002 -> (animeView as GlowView).restartAnimation()
            10003 -> (animeView as ShimmerView3).startAnimation()
            10004 -> (animeView as PoleArcLoaderView).startAnimations()
            10005 -> (animeView as ArcLoadingView).startAnimation()
            10006 -> (animeView as ArcLoaderView).start()
            10007 -> (animeView as WaveGlowView).startAnimation()
            10008 -> (animeView as RippleView).startAnimations()
            10009 -> (animeView as GradientEdgeView).startAnimation()
            10010 -> (animeView as ShimmerView2).startAnimator()
            10011 -> (animeView as GradientWaveView).startAnimation()
            10012 -> (animeView as ShimmerView4).startAnimation()
            10015 -> (animeView as RoundedBorderTrailView).startAnimation()
            10016 -> (animeView as CenterSplitRevealView).startAnimation()
        }
    }

    /**
     * Copies the model into the properties one by one, and each assignment goes through its setter
     * and so calls updateView. speed passes through the setter's minus 500, so a model speed of
     * 4000 is stored as 3500. shouldPlay and isLoop are left unchanged. The two gradient colors
     * are converted with Utils.toHexColor, the same form as the default pair.
     */
    fun setParams() {
        radius = edgeModel.radius
        gradientPair =
            Pair(Utils.toHexColor(edgeModel.startColor), Utils.toHexColor(edgeModel.secondColor))
        lengthPercent = edgeModel.lengthPercent
        color = edgeModel.color
        isGradient = edgeModel.isGradientSelected
        speed = edgeModel.speed
        spread = edgeModel.spread
        isReverse = edgeModel.isReverse
    }

}
