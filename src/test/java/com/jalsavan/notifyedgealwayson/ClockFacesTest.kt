package com.jalsavan.notifyedgealwayson

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.clock.AnalogClockView as RingClockView
import app.dialog.AppState
import app.dialog.Utils
import com.jalsavan.notifyedgealwayson.activities.MainActivity
import com.jalsavan.notifyedgealwayson.datalayers.models.DigitalClocks
import org.junit.Assert.assertEquals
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

    private fun showOnScreen(view: View) {
        val parent = FrameLayout(TestSupport.context())
        parent.addView(view)
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 1080, 1920)
        parent.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
    }

    private fun field(target: Any, name: String): Any? {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            runCatching { return type!!.getDeclaredField(name).apply { isAccessible = true }.get(target) }
            type = type.superclass
        }
        error("no field $name")
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun everyDigitalClockIsBuiltDrawnAndShowsTheTime() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for (clock in AppState.digitalClocks()) {
            val now = Utils.currentTimeModel()
            val view = activity.createViewByType(activity, clock.viewId, clock.widthPercent)!!
            val digital = DigitalClocks(clock.viewId, view, clock.hourSize, clock.minuteSize, clock.bothSize, clock.dateSize, clock.isXml)
            digital.timeColor = Color.RED
            showOnScreen(view)
            val id = clock.viewId.toString()
            when (clock.viewId) {
                16002, 16007 -> assertEquals(id, "${now.hour}:${now.minute}", text(view, R.id.tvBoth))
                16006 -> assertEquals(id, now.hour + now.minute, text(view, R.id.tvHour) + text(view, R.id.tvMinute))
                16008 -> assertEquals(id, now.hour + now.minute,
                    text(view, R.id.tvHour) + text(view, R.id.tvHour1) + text(view, R.id.tvMinute) + text(view, R.id.tvMinute1))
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
                16004, 160010 -> Color.parseColor(field(view, "timeColor") as String)
                else -> field(view, "timeColor") as Int
            }
            if (clock.viewId != 16009) assertEquals("colour of $id", Color.RED, colour)
        }
    }

    @Test
    fun aDigitalClockSizedAgainKeepsOneMinuteRefresh() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val clock = DigitalClocks(16002, activity.createViewByType(activity, 16002, 0.24f)!!, isXml = true, shouldUpdate = true)
        clock.handler.removeCallbacksAndMessages(null)
        var refreshes = 0
        clock.handler = object : Handler(Looper.getMainLooper()) {
            override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
                refreshes++
                return super.sendMessageAtTime(msg, uptimeMillis)
            }
        }
        clock.widthPercent = 0.3f
        clock.widthPercent = 0.4f
        refreshes = 0
        TestSupport.idle(60_000)
        assertEquals(1, refreshes)
    }

    @Test
    fun everyAnalogClockIsDrawnWithItsHandsAtTheTimeAndItsColours() {
        for (clock in AppState.analogClocks()) {
            clock.hourColor = "#FF0000"
            val view = AnalogClockView(TestSupport.context(), clock)
            val now = Calendar.getInstance()
            showOnScreen(view)
            assertEquals(now[Calendar.HOUR] * 30f, field(view, "hourAngle") as Float)
            assertEquals(now[Calendar.MINUTE] * 6f, field(view, "minuteAngle") as Float)
            assertNotNull(field(view, "hourFilter"))
            assertTrue(clock.viewId != 15006 || field(view, "shadowImage") != null)
        }
    }
}
