/*
 * These Robolectric tests build each clock face, lay it out on a 1080 x 1920 parent and draw it to
 * a bitmap, then check the time and colour the face holds. Faces keep these values in different
 * places: text views, a time string or private fields. The tests therefore read private state
 * through reflection. They also count pending main-queue refreshes by walking the looper's message
 * list.
 */
package com.jalsavan.notifyedgealwayson

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.clock.AnalogClockView as RingClockView
import app.clock.ClockView
import app.clock.DigitalClockView
import app.dialog.AppState
import app.dialog.Utils
import com.jalsavan.notifyedgealwayson.activities.MainActivity
import com.jalsavan.notifyedgealwayson.datalayers.models.DigitalClocks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ui.clock.AnalogClockView
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ClockFacesTest {

    @Before
    fun setUp() {
        TestSupport.freshPrefs()
    }

    /**
     * Measuring, laying out and drawing once runs the view's size code and draw code as they would
     * run on a real screen.
     */
    private fun showOnScreen(view: View) {
        val parent = FrameLayout(TestSupport.context())
        parent.addView(view)
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 1080, 1920)
        parent.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
    }

    /**
     * Looks for the field on the runtime class and then on each superclass, returning from the
     * first one that declares it; if none does, the test fails with an error.
     */
    private fun field(target: Any, name: String): Any? {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            runCatching { return type!!.getDeclaredField(name).apply { isAccessible = true }.get(target) }
            type = type.superclass
        }
        error("no field $name")
    }

    /**
     * Returns null when the face has no view with that id.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun everyDigitalClockIsBuiltDrawnAndShowsTheTime() {
        // MainActivity supplies createViewByType, which builds a face from its viewId.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for (clock in AppState.digitalClocks()) {
            val now = Utils.currentTimeModel()
            val view = activity.createViewByType(activity, clock.viewId, clock.widthPercent)!!
            val digital = DigitalClocks(clock.viewId, view, clock.hourSize, clock.minuteSize, clock.bothSize, clock.dateSize, clock.isXml)
            digital.timeColor = Color.RED
            showOnScreen(view)
            val id = clock.viewId.toString()
            // Each face is read where it keeps its time: text views, the ring view's time string
            // with '.' between hour and minute, or a private timeModel.
            when (clock.viewId) {
                16002, 16007 -> assertEquals(id, "${now.hour}:${now.minute}", text(view, R.id.tvBoth))
                // hour and minute are strings, so + joins them; for example, "09" + "45" gives
                // "0945".
                16006 -> assertEquals(id, now.hour + now.minute, text(view, R.id.tvHour) + text(view, R.id.tvMinute))
                16008 -> assertEquals(id, now.hour + now.minute,
                    text(view, R.id.tvHour) + text(view, R.id.tvHour1) + text(view, R.id.tvMinute) + text(view, R.id.tvMinute1))
                // 16009 spells the time in words after "Its".
                16009 -> assertEquals(id, "Its ${Utils.numberToWords(now.hour.toInt())}\n${Utils.numberToWords(now.minute.toInt())}",
                    text(view, R.id.tvBoth))
                16001 -> assertEquals(id, "${now.hour}:${now.minute}", (view as RingClockView).time.replace('.', ':'))
                else -> {
                    val model = field(view, "timeModel")!!
                    assertEquals(id, now.hour + now.minute,
                        field(model, "hour").toString() + field(model, "minute").toString())
                }
            }
            val colour = when (clock.viewId) {
                16002, 16007, 16009 -> view.findViewById<TextView>(R.id.tvBoth)!!.currentTextColor
                16006, 16008 -> view.findViewById<TextView>(R.id.tvHour)!!.currentTextColor
                // These two faces hold timeColor as a hex string, and the rest hold it as an Int.
                16004, 160010 -> Color.parseColor(field(view, "timeColor") as String)
                else -> field(view, "timeColor") as Int
            }
            // 16009 is left out of the colour check.
            if (clock.viewId != 16009) assertEquals("colour of $id", Color.RED, colour)
        }
    }

    /** Refreshes posted by code of type that wait in the main queue. */
    private fun pendingTicks(type: Class<*>): Int {
        // Reads the queue's private head message and follows the next links. A message counts when
        // its callback's class name begins with the type's name, so classes nested in that type
        // count too.
        val next = Message::class.java.getDeclaredField("next").apply { isAccessible = true }
        var message = MessageQueue::class.java.getDeclaredField("mMessages").apply { isAccessible = true }
            .get(Looper.getMainLooper().queue) as Message?
        var count = 0
        while (message != null) {
            if (message.callback?.javaClass?.name?.startsWith(type.name) == true) count++
            message = next.get(message) as Message?
        }
        return count
    }

    @Test
    fun aDigitalClockSizedAgainKeepsOneMinuteRefresh() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val clock = DigitalClocks(16002, activity.createViewByType(activity, 16002, 0.24f)!!, isXml = true, shouldUpdate = true)
        clock.widthPercent = 0.3f
        clock.widthPercent = 0.4f
        // Setting widthPercent twice must leave a single pending refresh, not one per change.
        assertEquals(1, pendingTicks(DigitalClocks::class.java))
    }

    @Test
    fun clock160010TicksOnceHoweverOftenSizedAndStopsWhenRemoved() {
        AppState.isRunning = true
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = DigitalClockView(activity).apply { setShouldPlay(true) }
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        parent.addView(view)
        for (ratio in listOf(0.2f, 0.3f)) {
            view.setWidthRatio(ratio)
            // measure(0, 0) passes unspecified specs, and each pass lays the view out again at the
            // new ratio.
            parent.measure(0, 0)
            parent.layout(0, 0, 1080, 1920)
        }
        assertEquals(1, pendingTicks(DigitalClockView::class.java))
        parent.removeView(view)
        // Removing the view must stop its animator and clear its pending ticks.
        assertFalse((field(view, "animator") as ValueAnimator).isStarted)
        assertEquals(0, pendingTicks(DigitalClockView::class.java))
    }

    @Test
    fun clock16005DrawsItsMinuteHalfTransparentOnEveryDraw() {
        val view = ClockView(TestSupport.context()).apply { setWidthPercent(0.24f) }
        showOnScreen(view)
        val colours = mutableListOf<Int>()
        // The canvas records the paint colour of each drawText call, and the first text drawn must
        // be at half alpha, 0x80.
        view.draw(object : Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { colours += paint.color }
        })
        assertEquals(0x80, Color.alpha(colours[0]))
    }

    @Test
    fun analogFacesWithoutABackgroundOrAClockStillDraw() {
        // These only need to draw without throwing.
        showOnScreen(AnalogClockView(TestSupport.context(), AppState.analogClocks()[0].copy(background = null)))
        showOnScreen(AnalogClockView(TestSupport.context(), null))
    }

    @Test
    fun everyAnalogClockIsDrawnWithItsHandsAtTheTimeAndItsColours() {
        for (clock in AppState.analogClocks()) {
            clock.hourColor = "#FF0000"
            val view = AnalogClockView(TestSupport.context(), clock)
            val now = Calendar.getInstance()
            showOnScreen(view)
            // The hands point at HOUR × 30 and MINUTE × 6 degrees, so 3:20 gives 90 and 120; the
            // expected hour angle has no minute share.
            assertEquals(now[Calendar.HOUR] * 30f, field(view, "hourAngle") as Float)
            assertEquals(now[Calendar.MINUTE] * 6f, field(view, "minuteAngle") as Float)
            assertNotNull(field(view, "hourFilter"))
            // A shadow image is required only of face 15006.
            assertTrue(clock.viewId != 15006 || field(view, "shadowImage") != null)
        }
    }
}
