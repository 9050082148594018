/*
 * Robolectric tests that build each edge-light effect view, lay it out, advance its animators
 * frame by frame and check what the views report and hold. Views come either straight from their
 * constructors or from an EdgeHandle, whose animeView is read only after the main looper has idled
 * once. Private state is read by reflection: field reads one field by name, and playing counts
 * every ValueAnimator-typed field that is started and not paused. Finishes are counted by a
 * Counter registered for the ANIMATION_FINISHED broadcast, and each test unregisters it after
 * reading the count.
 */
package com.jalsavan.notifyedgealwayson

import android.animation.ValueAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.dialog.AppState
import app.dialog.Utils
import app.shimmer.ArcLoaderView
import app.shimmer.CenterSplitRevealView
import app.shimmer.GlowView
import app.shimmer.GradientWaveView
import app.shimmer.PoleArcLoaderView
import app.shimmer.RadialDotView
import app.shimmer.RippleView
import app.shimmer.RoundedBorderTrailView
import app.shimmer.ShimmerView
import app.shimmer.ShimmerView3
import app.shimmer.ShimmerView4
import com.jalsavan.notifyedgealwayson.datalayers.models.EdgeHandle
import com.jalsavan.notifyedgealwayson.datalayers.models.EdgeModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EdgeEffectsTest {

    /**
     * One context from TestSupport is shared by every test in the class, so receivers registered
     * on it stay until they are unregistered.
     */
    private val context = TestSupport.context()

    /**
     * Only counts deliveries; each measured run gets its own instance, so counts from different
     * edges never mix.
     */
    private class Counter : BroadcastReceiver() {
        var count = 0
        override fun onReceive(c: Context?, intent: Intent?) {
            count++
        }
    }

    /**
     * Registers a fresh Counter for ANIMATION_FINISHED on the shared context, and callers
     * unregister it once they have read the count.
     */
    private fun finishedCounter() = Counter().also { context.registerReceiver(it, IntentFilter("ANIMATION_FINISHED")) }

    /**
     * EXACTLY specs force the view to exactly width by height before it is laid out at the origin;
     * the tests call this twice with different sizes to act like a view shown first in a smaller
     * list row and then full screen.
     */
    private fun layOut(view: View, width: Int, height: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
    }

    /**
     * Runs the main-looper tasks due within the given seconds, so idle(0) runs only what is
     * already due, such as posts made while a handle is built.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * getDeclaredField only sees fields declared on the view's own class, so an inherited field
     * name would throw NoSuchFieldException.
     */
    private fun field(view: View, name: String): Any? =
        view.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(view)

    /** The view's animators that are started and not paused. */
    private fun playing(view: View) = view.javaClass.declaredFields
        .filter { ValueAnimator::class.java.isAssignableFrom(it.type) }
        .mapNotNull { it.isAccessible = true; it.get(view) as ValueAnimator? }
        .count { it.isStarted && !it.isPaused }

    /**
     * For every built-in edge, sets up a one-shot handle, lays it out twice, draws, plays once and
     * then advances 1000 and 15000 ms. The expected map holds 1 for each viewId, so a missing
     * finish (0) or a duplicate (2) both fail, and the failure message names the edge.
     */
    @Test
    fun everyBuiltInEdgeDrawsRunsOneCycleAndReportsItOnce() {
        // linkedMapOf keeps the order of AppState.edgeModels, so a failing comparison lists the
        // edges in that order.
        val counts = linkedMapOf<Int, Int>()
        TestSupport.startApp()
        for (edge in AppState.edgeModels) {
            // As over the lock screen: played once, by hand; setting it up reports no finish.
            val finished = finishedCounter()
            val handle = EdgeHandle(edge, context)
            handle.isLoop = false
            handle.shouldPlay = false
            // Lets whatever the handle posted during construction run; animeView is taken only
            // after this and is asserted non-null with !!.
            idle(0)
            val view = handle.animeView!!
            // A first, smaller layout (a list row) must not leave a second set of listeners.
            layOut(view, 720, 1280)
            layOut(view, 1080, 1920)
            // A draw before playing covers drawing with no animation progress yet.
            view.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
            handle.playAnimation()
            TestSupport.runFrames(1000)
            // A second draw, made mid-run, covers drawing while the animators are moving; the
            // 15000 ms that follow give the single cycle time to end and report.
            view.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
            TestSupport.runFrames(15000)
            counts[edge.viewId] = finished.count
            // Unregistering here keeps the next edge's finishes out of this edge's count.
            context.unregisterReceiver(finished)
        }
        // mapValues { 1 } builds the expected map with the same keys, e.g. {10008=1, 10011=1}, so
        // only the counts can differ.
        assertEquals(counts.mapValues { 1 }, counts)
    }

    /**
     * Each setter on EdgeHandle must reach the typed view at once, with no replay or layout in
     * between; the view is read back by casting animeView to the class the handle builds for that
     * viewId.
     */
    @Test
    fun settingsChangedThroughTheHandleReachTheView() {
        val ripple = EdgeHandle(EdgeModel(viewId = 10008), context)
        idle(0)
        val rippleView = ripple.animeView as RippleView
        ripple.color = Color.RED
        ripple.gradientPair = Pair("#112233", "#445566")
        ripple.isReverse = true
        assertEquals(Color.RED, rippleView.color)
        assertEquals(Pair("#112233", "#445566"), rippleView.gradientColor)
        assertTrue(rippleView.reverse)

        val wave = EdgeHandle(EdgeModel(viewId = 10011), context)
        idle(0)
        val waveView = wave.animeView as GradientWaveView
        // Only a change from this earlier value is asserted, so any mapping from the handle's
        // speed to the view's speed passes.
        val before = waveView.speed
        wave.speed = 1000
        assertNotEquals(before, waveView.speed)
        // The first assertion expects Utils.toHexColor(Color.BLUE) to give the "#0000FF" form.
        wave.gradientPair = Pair(Utils.toHexColor(Color.BLUE), Utils.toHexColor(Color.GREEN))
        assertEquals("#0000FF", waveView.gradientPair.first)

        val bars = EdgeHandle(EdgeModel(viewId = 10012), context)
        idle(0)
        bars.isReverse = true
        assertTrue((bars.animeView as ShimmerView4).isReverse)
    }

    /**
     * For every built-in edge plus an extra model with viewId 10014: once played, removing the
     * view from a window must pause all its started animators within 100 ms, and adding it back
     * must resume them without calling playAnimation again.
     */
    @Test
    fun aLoopingEdgeOffItsWindowPausesAndGoesOnWhenAddedAgain() {
        TestSupport.startApp()
        // A real activity gives the root a window, so addView and removeView attach and detach the
        // edge view.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(activity).also { activity.setContentView(it) }
        for (edge in AppState.edgeModels + EdgeModel(viewId = 10014)) {
            val handle = EdgeHandle(edge, context)
            idle(0)
            val view = handle.animeView!!
            root.addView(view)
            layOut(view, 1080, 1920)
            handle.playAnimation()
            TestSupport.runFrames(1000)
            assertTrue("${edge.viewId} plays", playing(view) > 0)
            root.removeView(view)
            TestSupport.runFrames(100)
            assertEquals("${edge.viewId} off its window", 0, playing(view))
            root.addView(view)
            assertTrue("${edge.viewId} added again", playing(view) > 0)
            // Removing the view again leaves root empty for the next edge.
            root.removeView(view)
        }
    }

    /**
     * Each view is laid out with top 600 inside its parent, but its own coordinates still start at
     * 0. The watched rect must stay within 0..1000, the view's own height, for 6000 ms of frames,
     * so a rect placed at the parent's 600..1600 fails.
     */
    @Test
    fun edgesBelowTheTopOfTheirParentDrawInsideThemselves() {
        TestSupport.startApp()
        for (view in listOf(ShimmerView(context), ShimmerView3(context), GlowView(context))) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
            view.layout(0, 600, 1080, 1600)
            // Each class has one private rect that this test watches, chosen by its type.
            val rect = field(view, if (view is GlowView) "bottomOuterRect" else if (view is ShimmerView) "leftRect" else "beamRect") as RectF
            // 6000 / FRAME_MS steps, with the rect checked before each frame is run.
            repeat(6000 / TestSupport.FRAME_MS.toInt()) {
                assertTrue("${view.javaClass.simpleName} $rect", rect.top >= 0f && rect.top <= rect.bottom && rect.bottom <= 1000f)
                TestSupport.runFrames(TestSupport.FRAME_MS)
            }
        }
    }

    /**
     * A layout at 720×1280 followed by one at 1080×1920 must leave shapes built for the second
     * size only, with nothing left over from the first.
     */
    @Test
    fun shapesAreBuiltOnceForTheNewSize() {
        val rays = RadialDotView(context)
        layOut(rays, 720, 1280)
        layOut(rays, 1080, 1920)
        // Six paths rather than twelve shows the list was cleared before it was rebuilt.
        assertEquals(6, (field(rays, "paths") as List<*>).size)
        assertTrue(!(field(rays, "path") as Path).isEmpty)

        val trail = RoundedBorderTrailView(context)
        layOut(trail, 720, 1280)
        layOut(trail, 1080, 1920)
        val fresh = RoundedBorderTrailView(context).also { layOut(it, 1080, 1920) }
        // Compared with a view laid out only once at the final size, within 1 px, so a length that
        // also holds the first size's path fails.
        assertEquals(field(fresh, "pathLength") as Float, field(trail, "pathLength") as Float, 1f)

        val beams = ShimmerView3(context)
        layOut(beams, 720, 1280)
        layOut(beams, 1080, 1920)
        // One listener after two layouts shows the second layout did not add another.
        assertEquals(1, (field(beams, "sweepAnimator") as ValueAnimator).listeners.size)

        val poles = PoleArcLoaderView(context).also { layOut(it, 1080, 1920) }
        val rightPole = field(poles, "poleRightRect") as Rect
        // The right pole has to reach the view's right edge at 1080 px and have a positive height.
        assertEquals(1080, rightPole.right)
        assertTrue(rightPole.top < rightPole.bottom)

        // spread is set before layout, so the blur mask filter has to be rebuilt on layout, and
        // the paint's filter before and after must differ.
        val glow = GlowView(context).apply { spread = 0.5f }
        val blurBeforeLayout = field(glow, "glowPaint").let { (it as android.graphics.Paint).maskFilter }
        layOut(glow, 1080, 1920)
        assertNotEquals(blurBeforeLayout, (field(glow, "glowPaint") as android.graphics.Paint).maskFilter)
    }

    /**
     * Turning off auto-start on a looping loader must stop its animators at once. Calling
     * startAnimation again 500 ms into a one-shot reveal must restart it without leaving the first
     * cycle to report, so 6500 ms of frames must give exactly one ANIMATION_FINISHED.
     */
    @Test
    fun stoppingOrReplayingAPlayingEdgeNeitherLoopsOnNorReportsEarly() {
        TestSupport.startApp()
        val loader = ArcLoaderView(context).apply { isLoop = true }
        layOut(loader, 1080, 1920)
        loader.start()
        TestSupport.runFrames(500)
        // No frame is run between this setter and the check, so the stop must happen inside the
        // setter.
        loader.shouldAutoStart = false
        assertEquals(0, playing(loader))

        val finished = finishedCounter()
        // With auto-start off, only the two explicit startAnimation calls run the reveal.
        val split = CenterSplitRevealView(context).apply { isLoop = false; setShouldAutoStart(false) }
        layOut(split, 1080, 1920)
        split.startAnimation()
        TestSupport.runFrames(500)
        split.startAnimation()
        TestSupport.runFrames(6000)
        assertEquals(1, finished.count)
        context.unregisterReceiver(finished)
    }

    /**
     * A speed of 7000 on a view that was never laid out, and a ripple drawn 40 px wide, only need
     * to finish without throwing.
     */
    @Test
    fun oddSizesAndSpeedsDoNotCrash() {
        ShimmerView4(context).speed = 7000
        val ripple = RippleView(context)
        layOut(ripple, 40, 400)
        ripple.draw(Canvas(Bitmap.createBitmap(40, 400, Bitmap.Config.ARGB_8888)))
    }
}
