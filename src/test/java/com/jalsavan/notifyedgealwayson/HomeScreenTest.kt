/*
 * Robolectric tests of the home flow: the splash screen handing over to MainActivity, the
 * always-on and edge-light switches with the overlay and notification-listener permissions they
 * need, the screen openers, rating and exit, removing ads through billing, the status answered by
 * a local HTTP ad server, and the scheduled notification work. setUp starts the app and grants
 * overlay, notification-listener and POST_NOTIFICATIONS, so each test withdraws only what it
 * checks. Work done on other threads, such as server calls and WorkManager, is awaited with
 * waitFor, which idles the main looper and sleeps in turn.
 */
package com.jalsavan.notifyedgealwayson

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.dialog.AdUtils
import app.dialog.Utils.createSplashIntent
import app.dialog.Utils.showNotification
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.common.module.storage.AppPref
import com.jalsavan.notifyedgealwayson.TestSupport.POSITIVE
import com.jalsavan.notifyedgealwayson.activities.AlwaysOnDisplay
import com.jalsavan.notifyedgealwayson.activities.DemoActivity
import com.jalsavan.notifyedgealwayson.activities.EdgeLightningListActivity
import com.jalsavan.notifyedgealwayson.activities.MainActivity
import com.jalsavan.notifyedgealwayson.activities.SettingActivity
import com.jalsavan.notifyedgealwayson.activities.SplashActivity
import com.jalsavan.notifyedgealwayson.notification.workmanager.NotificationWorkStart
import com.jalsavan.notifyedgealwayson.service.AlwaysOnForegroundService
import com.module.activities.ExitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Path

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    private lateinit var prefs: AppPref
    /**
     * A getter, so each use reads the application Robolectric set up for the running test.
     */
    private val app get() = org.robolectric.RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        prefs = TestSupport.startApp()
        TestSupport.grantOverlay(true)
        TestSupport.grantNotificationListener(true)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * setup() drives MainActivity through create, start and resume, so everything it starts on
     * launch is already queued.
     */
    private fun home(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Drains the shadow's queue of started services and returns the newest one, or null if none;
     * the queue is consumed, so a second call right after returns null.
     */
    private fun lastService(): Intent? {
        var last: Intent? = null
        // The elvis returns from the function as soon as nextStartedService is null, so the loop
        // ends holding the last non-null intent.
        while (true) last = shadowOf(app).nextStartedService ?: return last
    }

    /**
     * Each call consumes one intent from the activity's queue of started activities.
     */
    private fun startedActivity(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /**
     * With IS_ALWAYS_ON stored, the splash must start MainActivity once SPLASH_MS have passed. Its
     * switches must mirror the stored flags, and it must start AlwaysOnForegroundService.
     */
    @Test
    fun startReachesTheHomeScreenWithTheSwitchesRestoredFromThePrefs() {
        prefs.setValue("IS_ALWAYS_ON", true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestSupport.idle(SplashActivity.SPLASH_MS)
        val next = startedActivity(splash)!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // MainActivity is built from the intent the splash started, so any extras in it reach the
        // screen.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(main.binding.includeAdsFree.swAlwaysOn.isChecked)
        assertFalse(main.binding.includeAdsFree.swEdgeLight.isChecked)
        assertEquals(AlwaysOnForegroundService::class.java.name, lastService()!!.component!!.className)
    }

    @Test
    fun alwaysOnSwitchStoresTheFlagAndStartsOrStopsTheService() {
        val main = home()
        // Empties whatever home() started, so the checks below see only what the switch starts: an
        // intent with no action to start the service and STOP_SERVICE to stop it.
        lastService()
        main.binding.includeAdsFree.swAlwaysOn.performClick()
        assertTrue(prefs.sharedPreferences.getBoolean("IS_ALWAYS_ON", false))
        assertNull(lastService()!!.action)

        main.binding.includeAdsFree.swAlwaysOn.performClick()
        assertFalse(prefs.sharedPreferences.getBoolean("IS_ALWAYS_ON", true))
        assertEquals("STOP_SERVICE", lastService()!!.action)
    }

    /**
     * Without overlay permission, the click must leave the switch off and ask first. Settings
     * returns RESULT_CANCELED, so the switch can turn on only by checking the permission again
     * when the result arrives.
     */
    @Test
    fun alwaysOnSwitchWithoutOverlayAsksForItAndTurnsOnOnceGranted() {
        TestSupport.grantOverlay(false)
        val main = home()
        main.binding.includeAdsFree.swAlwaysOn.performClick()
        assertFalse(main.binding.includeAdsFree.swAlwaysOn.isChecked)
        assertEquals(app.getString(R.string.overlay_alwayson_message), TestSupport.alertMessage())
        TestSupport.pressAlertButton(POSITIVE)
        val settings = startedActivity(main)!!
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)

        TestSupport.grantOverlay(true)
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null)
        assertTrue(main.binding.includeAdsFree.swAlwaysOn.isChecked)
        assertTrue(prefs.sharedPreferences.getBoolean("IS_ALWAYS_ON", false))
    }

    /**
     * The same ask-and-return flow for notification-listener access; once it is granted the switch
     * turns on, IS_EDGE_LIGHT is stored and a service is started with no action.
     */
    @Test
    fun edgeLightSwitchAsksForNotificationAccessAndTurnsOnOnceGranted() {
        TestSupport.grantNotificationListener(false)
        val main = home()
        main.binding.includeAdsFree.swEdgeLight.performClick()
        assertFalse(main.binding.includeAdsFree.swEdgeLight.isChecked)
        assertEquals(app.getString(R.string.always_on_notification_message), TestSupport.alertMessage())
        TestSupport.pressAlertButton(POSITIVE)
        val settings = startedActivity(main)!!
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", settings.action)

        TestSupport.grantNotificationListener(true)
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null)
        assertTrue(main.binding.includeAdsFree.swEdgeLight.isChecked)
        assertTrue(prefs.sharedPreferences.getBoolean("IS_EDGE_LIGHT", false))
        assertNull(lastService()!!.action)
    }

    /**
     * With both switches on, withdrawing overlay while the screen is stopped makes resume ask once
     * for each switch. Both questions are refused, and the edge-light switch must then still
     * respond by asking for overlay again instead of toggling.
     */
    @Test
    fun overlayWithdrawnWhileAwayAsksForEachSwitchAndBothStayLive() {
        prefs.setValue("IS_ALWAYS_ON", true)
        prefs.setValue("IS_EDGE_LIGHT", true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.pause().stop()
        TestSupport.grantOverlay(false)
        controller.restart().start().resume()
        val asked = ShadowDialog.getShownDialogs().filter { it.isShowing }
        assertEquals(2, asked.size)
        // Newest dialog first, with a frame run after each click so its dismissal is handled
        // before the next.
        for (dialog in asked.reversed()) {
            (dialog as AlertDialog).getButton(TestSupport.NEGATIVE).performClick()
            TestSupport.idle(TestSupport.FRAME_MS)
        }
        val main = controller.get()
        main.binding.includeAdsFree.swEdgeLight.performClick()
        assertFalse(main.binding.includeAdsFree.swEdgeLight.isChecked)
        assertEquals(app.getString(R.string.overlay_alwayson_message), TestSupport.alertMessage())
    }

    /**
     * With POST_NOTIFICATIONS granted, each opener starts its screen directly.
     */
    @Test
    fun openersStartTheirScreensWhenNotificationsAreAllowed() {
        val main = home()
        main.binding.includeEdgeLight.tvAlwaysOn.performClick()
        assertEquals(AlwaysOnDisplay::class.java.name, startedActivity(main)!!.component!!.className)
        main.binding.includeAdsFree.rlEdgeLight.performClick()
        assertEquals(EdgeLightningListActivity::class.java.name, startedActivity(main)!!.component!!.className)
        main.binding.toolbar.ivSettings.performClick()
        assertEquals(SettingActivity::class.java.name, startedActivity(main)!!.component!!.className)
    }

    /**
     * With POST_NOTIFICATIONS denied, an opener first requests it. A refusal shows an explanation
     * whose positive button opens the app's details settings, and coming back with the permission
     * granted continues to the edge list.
     */
    @Test
    fun openersAskForNotificationsAndExplainWhenRefused() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = home()
        main.binding.includeEdgeLight.tvEdgeLight.performClick()
        assertEquals(122, shadowOf(main).lastRequestedPermission.requestCode)
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", startedActivity(main)!!.action)

        // Robolectric does not deliver the permission result by itself, so the callback is called
        // directly with a denial.
        main.onRequestPermissionsResult(122, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_DENIED))
        TestSupport.pressAlertButton(POSITIVE)
        val details = startedActivity(main)!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(main).receiveResult(details, Activity.RESULT_CANCELED, null)
        assertEquals(EdgeLightningListActivity::class.java.name, startedActivity(main)!!.component!!.className)
    }

    /**
     * Rating asks for confirmation before opening the store entry for this package, and back
     * starts ExitActivity.
     */
    @Test
    fun rateOpensTheStoreAndBackAsksBeforeLeaving() {
        val main = home()
        main.binding.toolbar.ivRateHome.performClick()
        TestSupport.pressAlertButton(POSITIVE)
        assertEquals("market://details?id=${app.packageName}", startedActivity(main)!!.data.toString())

        main.onBackPressed()
        assertEquals(ExitActivity::class.java.name, startedActivity(main)!!.component!!.className)
    }

    /**
     * With internet but no billing answer, confirming leaves REMOVE_ADS_KEY false. A purchase
     * later delivered to onPurchasesUpdated with response OK must store the flag, turn ads off and
     * hide the button.
     */
    @Test
    fun billingUnavailableLeavesTheAppUnpaidUntilAPurchaseArrives() {
        TestSupport.connectInternet()
        val main = home()
        main.binding.toolbar.ivInApp.performClick()
        assertEquals(app.getString(R.string.remove_ads_message), TestSupport.alertMessage())
        TestSupport.pressAlertButton(POSITIVE)
        // Gives the billing connection attempt time to fail before the flag is checked.
        TestSupport.idle(1000)
        assertFalse(prefs.sharedPreferences.getBoolean("REMOVE_ADS_KEY", false))

        val json = """{"productIds":["ad_free"],"purchaseState":1,"acknowledged":true,"purchaseToken":"token"}"""
        main.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            mutableListOf(Purchase(json, "signature")))
        TestSupport.idle(0)
        assertTrue(prefs.sharedPreferences.getBoolean("REMOVE_ADS_KEY", false))
        assertFalse(AdUtils.isAdsAllowed())
        assertEquals(View.GONE, main.binding.toolbar.ivInApp.visibility)
    }

    /**
     * Without connectInternet, the dialog's decor view must hold the no-internet text somewhere
     * among its texts.
     */
    @Test
    fun removeAdsWithoutInternetSaysSo() {
        val main = home()
        main.binding.toolbar.ivInApp.performClick()
        assertTrue(app.getString(R.string.no_internet) in TestSupport.texts(TestSupport.latestDialog()!!.window!!.decorView))
    }

    /**
     * A status that differs from the stored one makes MainActivity open DemoActivity and finish.
     * The demo shows the ad's name, description and button label, its button opens the ad's store
     * entry, and skip starts an activity flagged comeFromDemo.
     */
    @Test
    fun changedServerStatusOpensTheDemoScreenWithTheStoredAd() {
        // A relative Path resolves against the working directory the tests run in.
        withAdServer(Path.of("stubs/adserver/ad-response.json")) {
            val main = home()
            val demoIntent = waitFor { startedActivity(main) }
            assertEquals(DemoActivity::class.java.name, demoIntent.component!!.className)
            assertTrue(main.isFinishing)

            val demo = Robolectric.buildActivity(DemoActivity::class.java, demoIntent).setup().get()
            assertEquals("Our new app has the always-on clock and more edge effects.", demo.binding.description.text)
            assertEquals("A new app is here", demo.binding.name.text)
            assertEquals("Install", demo.binding.navigateLabel.text)
            demo.binding.navigateLabel.performClick()
            assertEquals("market://details?id=com.example.newapp", startedActivity(demo)!!.data.toString())
            demo.binding.skipButton.performClick()
            assertTrue(startedActivity(demo)!!.getBooleanExtra("comeFromDemo", false))
        }
    }

    /**
     * A changed status whose answer holds no ads still stores isStatusChanged, which is waited for
     * here, and must then neither start an activity nor finish.
     */
    @Test
    fun aChangedStatusWithoutAdsKeepsTheHomeScreen() {
        // Loaded from the test classpath as a resource, unlike the relative file used above.
        withAdServer(Path.of(javaClass.getResource("/status-without-ads.json")!!.toURI())) {
            val main = home()
            waitFor { prefs.sharedPreferences.getBoolean("isStatusChanged", false).takeIf { it } }
            // An extra 100 ms lets any follow-up posted after the flag was stored run before
            // asserting that nothing started.
            TestSupport.idle(100)
            assertNull(startedActivity(main))
            assertFalse(main.isFinishing)
        }
    }

    @Test
    fun theScheduledWorkerPostsItsNotification() {
        home()
        val tag = NotificationWorkStart::class.java.name
        // Launching home is expected to enqueue NotificationWorkStart tagged with its class name;
        // the work is polled for because it is enqueued off the main thread.
        val work = waitFor { WorkManager.getInstance(app).getWorkInfosByTag(tag).get().firstOrNull() }
        // WorkManager's clock is the wall clock, which a test can't move a day on: its own
        // processor is asked to run the work, as its scheduler does when the delay is over.
        WorkManagerImpl.getInstance(app).startWork(work.id.toString())
        val manager = app.getSystemService(NotificationManager::class.java)
        // The worker runs on WorkManager's own executor, so the notification is polled for.
        val notification = waitFor { shadowOf(manager).allNotifications.firstOrNull() }
        assertEquals(app.getString(R.string.scheduled_notification_message),
            notification.extras.getString(android.app.Notification.EXTRA_TEXT))
        // Tapping the notification must open SplashActivity.
        assertEquals(SplashActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    /**
     * Two notifications with ids 1 and 2 are built from the same splash intent and differ only in
     * the extra N. The content intent of id 2 must carry N=2, so each notification keeps its own
     * extras.
     */
    @Test
    fun aNewerNotificationOpensWithItsOwnExtras() {
        for (n in 1..2) app.showNotification(NotificationWorkStart.CHANNEL_ID, n, "title", "message", app.createSplashIntent().putExtra("N", n))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertEquals(2, shadowOf(manager.getNotification(2).contentIntent).savedIntent.getIntExtra("N", 0))
    }

    /** Runs block with the app pointed at the stand-in ad server, answering with the given file. */
    private fun withAdServer(answer: Path, block: () -> Unit) {
        // Port 0 lets the system choose a free port, which is read back from server.address to
        // build the URL stored under AD_SERVER_URL.
        val server = adserver.AdServer.start(0, answer)
        try {
            prefs.setValue("AD_SERVER_URL", "http://localhost:${server.address.port}/")
            TestSupport.connectInternet()
            block()
        } finally {
            server.stop(0)
        }
    }

    /** Waits for work done on another thread, running the main looper meanwhile. */
    private fun <T> waitFor(value: () -> T?): T {
        // Up to 100 tries, each idling 50 ms of looper time and sleeping 50 ms of real time, so
        // about 5 s of real time pass before it gives up.
        repeat(100) {
            TestSupport.idle(50)
            // The non-local return ends waitFor with the first non-null value.
            value()?.let { return it }
            Thread.sleep(50)
        }
        // error throws IllegalStateException, which fails the test.
        error("timed out")
    }
}
