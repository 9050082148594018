package com.jalsavan.notifyedgealwayson

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import app.dialog.AppState
import app.dialog.Utils
import app.shimmer.GradientWaveView
import app.shimmer.RippleView
import app.shimmer.ShimmerView4
import com.jalsavan.notifyedgealwayson.datalayers.models.EdgeHandle
import com.jalsavan.notifyedgealwayson.datalayers.models.EdgeModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EdgeEffectsTest {

    private val context = TestSupport.context()

    private class Counter : BroadcastReceiver() {
        var count = 0
        override fun onReceive(c: Context?, intent: Intent?) {
            count++
        }
    }

    private fun finishedCounter() = Counter().also { context.registerReceiver(it, IntentFilter("ANIMATION_FINISHED")) }

    private fun layOut(view: View, width: Int, height: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun everyBuiltInEdgeDrawsRunsOneCycleAndReportsItOnce() {
        val counts = linkedMapOf<Int, Int>()
        TestSupport.startApp()
        for (edge in AppState.edgeModels) {
            // As over the lock screen: played once, by hand; setting it up reports no finish.
            val finished = finishedCounter()
            val handle = EdgeHandle(edge, context)
            handle.isLoop = false
            handle.shouldPlay = false
            idle(0)
            val view = handle.animeView!!
            // A first, smaller layout (a list row) must not leave a second set of listeners.
            layOut(view, 720, 1280)
            layOut(view, 1080, 1920)
            view.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
            handle.playAnimation()
            TestSupport.runFrames(1000)
            view.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
            TestSupport.runFrames(15000)
            counts[edge.viewId] = finished.count
            context.unregisterReceiver(finished)
        }
        assertEquals(counts.mapValues { 1 }, counts)
    }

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
        val before = waveView.mSpeed
        wave.speed = 1000
        assertNotEquals(before, waveView.mSpeed)
        wave.gradientPair = Pair(Utils.toHexColor(Color.BLUE), Utils.toHexColor(Color.GREEN))
        assertEquals("#0000FF", waveView.gradientPair.first)

        val bars = EdgeHandle(EdgeModel(viewId = 10012), context)
        idle(0)
        bars.isReverse = true
        assertTrue((bars.animeView as ShimmerView4).isReverse)
    }
}
