/*
 * Robolectric checks of the always-on screen: the foreground service, the screen-off launch of
 * AlwaysOnForegroundActivity with the stored clock, background and battery level, the timeout, and
 * edge lighting played when NotificationListener sees a post. setUp starts the app and turns
 * IS_ALWAYS_ON on, and each test then writes the preferences it needs before starting the code
 * that reads them. The helpers chain broadcast, service start, activity build and notification
 * post, each followed by enough looper time for posted work to run.
 */
package com.jalsavan.notifyedgealwayson

import android.app.Notification
import android.content.Intent
import android.graphics.Color
import android.os.BatteryManager
import android.os.UserHandle
import android.service.notification.StatusBarNotification
import android.view.WindowManager
import android.widget.TextView
import app.dialog.AppState
import app.shimmer.ArcLoadingView
import app.shimmer.GlowView
import com.common.module.storage.AppPref
import com.google.gson.Gson
import com.jalsavan.notifyedgealwayson.activities.AlwaysOnForegroundActivity
import com.jalsavan.notifyedgealwayson.datalayers.database.EdgesAndClocksDatabase
import com.jalsavan.notifyedgealwayson.datalayers.models.EdgeModel
import com.jalsavan.notifyedgealwayson.service.AlwaysOnForegroundService
import com.jalsavan.notifyedgealwayson.service.NotificationListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LockScreenTest {

    private lateinit var prefs: AppPref
    private val app get() = org.robolectric.RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        prefs = TestSupport.startApp()
        prefs.setValue("IS_ALWAYS_ON", true)
    }

    /**
     * idle(0) runs the receivers queued by the broadcast. The result is the activity that was
     * started, or null, which tests read as the screen not being shown.
     */
    private fun screenOff(): Intent? {
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        TestSupport.idle(0)
        return shadowOf(app).nextStartedActivity
    }

    private fun startService() = Robolectric.buildService(AlwaysOnForegroundService::class.java).create().startCommand(0, 1)

    /**
     * One frame of idling lets the setup the activity posts run before the test inspects it.
     */
    private fun show(intent: Intent) =
        Robolectric.buildActivity(AlwaysOnForegroundActivity::class.java, intent).setup().also { TestSupport.idle(TestSupport.FRAME_MS) }

    private fun postNotification() {
        // A new listener is built for every post.
        val listener = Robolectric.buildService(NotificationListener::class.java).create().get()
        listener.onNotificationPosted(StatusBarNotification("com.example.chat", "com.example.chat", 1, null, 10001, 0,
            Notification(), UserHandle.getUserHandleForUid(10001), null, System.currentTimeMillis()))
        // 600 ms of frames let the delayed edge animation get going before children are counted.
        TestSupport.runFrames(600)
    }

    @Test
    fun theServiceRunsInTheForegroundUntilToldToStop() {
        val service = startService()
        // A recorded foreground notification shows that the service went to the foreground on its
        // first command.
        assertNotNull(shadowOf(service.get()).lastForegroundNotification)
        // The stop arrives as a second command with startId 2 and the action STOP_SERVICE.
        service.withIntent(Intent().setAction("STOP_SERVICE")).startCommand(0, 2)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    @Test
    fun screenOffShowsTheStoredClockBackgroundAndBatteryAndATapClosesIt() {
        val clock = AppState.digitalClocks()[1].copy(hourColor = "#FF0000")
        prefs.setValue("ALWAYS_ON_CLOCK", Gson().toJson(clock))
        prefs.setValue("SELECTED_BACKGROUND", 1)
        prefs.setValue("DIM_BACKGROUND", true)
        startService()
        val intent = screenOff()!!
        assertTrue(intent.getBooleanExtra("IS_ALWAYS_ON", false))
        val screen = show(intent).get()

        val time = screen.binding.clockLayout.findViewById<TextView>(R.id.tvBoth)!!
        assertEquals(Color.RED, time.currentTextColor)
        // Background index 1 is expected to map to bg_always_on_2.
        assertEquals(R.drawable.bg_always_on_2, shadowOf(screen.binding.selectedBackground.drawable).createdFromResId)
        // DIM_BACKGROUND is expected to lower the window brightness to 0.1.
        assertEquals(0.1f, screen.window.attributes.screenBrightness)
        assertTrue(screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        // Level 45 out of scale 100 should show as "45%" once frames have run.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100))
        TestSupport.runFrames(200)
        assertEquals("45%", screen.binding.doubleTapLabel.text.toString())

        screen.binding.root.performClick()
        // 400 ms lets the close that follows the tap finish.
        TestSupport.idle(400)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aTimedOutScreenIsNotShownAgainUntilItHasClosed() {
        // SCREEN_TIMER on with DEFAULT_TIME 5 is expected to close the screen after 5 minutes, so
        // the test idles 5×60 000 + 1000 ms. It also expects no keep-screen-on flag.
        prefs.setValue("SCREEN_TIMER", 1)
        prefs.setValue("DEFAULT_TIME", 5)
        startService()
        val screen = show(screenOff()!!)
        assertTrue(screen.get().window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON == 0)
        TestSupport.idle(5 * 60_000L + 1000)
        // While the timed-out activity still exists, a screen-off must not launch another one;
        // only after destroy does a launch return.
        assertNull(screenOff())
        screen.pause().stop().destroy()
        assertNotNull(screenOff())
    }

    @Test
    fun aNotificationPlaysTheSelectedEdgeOverTheAlwaysOnScreen() {
        prefs.setValue("IS_EDGE_LIGHT", true)
        val screen = show(Intent().putExtra("IS_ALWAYS_ON", true).putExtra("IS_EDGE_LIGHT", true)).get()
        postNotification()
        // With no SELECTED_EDGE stored, exactly one ArcLoadingView is expected on the root.
        assertEquals(1, (0 until screen.binding.root.childCount).count { screen.binding.root.getChildAt(it) is ArcLoadingView })

        val saved = EdgeModel(viewId = 10002, color = Color.BLUE)
        // insertEdges returns the new row id as a Long; converted to Int, it becomes the
        // SELECTED_EDGE preference.
        saved.id = EdgesAndClocksDatabase.getDatabase(app).clockDao.insertEdges(saved).toInt()
        prefs.setValue("SELECTED_EDGE", saved.id)
        val second = show(Intent().putExtra("IS_ALWAYS_ON", true).putExtra("IS_EDGE_LIGHT", true)).get()
        postNotification()
        // single() fails on zero or several GlowViews, so the saved edge must produce exactly one,
        // in its blue.
        val glow = (0 until second.binding.root.childCount).map { second.binding.root.getChildAt(it) }.filterIsInstance<GlowView>().single()
        assertEquals(Color.BLUE, glow.color)
        assertFalse(second.isFinishing)
    }

    @Test
    fun inEdgeOnlyModeTheScreenOpensPlaysOnceAndCloses() {
        prefs.setValue("IS_EDGE_LIGHT", true)
        // This overrides the IS_ALWAYS_ON that setUp turned on.
        prefs.setValue("IS_ALWAYS_ON", false)
        postNotification()
        val intent = shadowOf(app).nextStartedActivity
        // Each default is the opposite of the expected value, so a missing extra fails the check.
        assertFalse(intent.getBooleanExtra("IS_ALWAYS_ON", true))
        assertTrue(intent.getBooleanExtra("IS_EDGE_LIGHT", false))
        val screen = show(intent).get()
        // The listener waits START_DELAY_MS before it plays, so 600 ms more of frames are run
        // after that delay.
        TestSupport.runFrames(NotificationListener.START_DELAY_MS + 600)
        assertEquals(1, (0 until screen.binding.root.childCount).count { screen.binding.root.getChildAt(it) is ArcLoadingView })
        assertFalse(screen.isFinishing)
        // The screen ignores a finish that comes within a second, by the wall clock, of the last.
        Thread.sleep(1100)
        // 15 s of frames let the single play end and close the screen.
        TestSupport.runFrames(15_000)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun withEdgeLightOffANotificationPlaysNothing() {
        prefs.setValue("IS_EDGE_LIGHT", false)
        postNotification()
        // Idling past the start delay shows that nothing was launched rather than launched late.
        TestSupport.idle(NotificationListener.START_DELAY_MS + 300)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
