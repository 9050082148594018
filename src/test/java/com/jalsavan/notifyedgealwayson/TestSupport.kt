/*
 * Shared helpers for the Robolectric tests. startApp must come first in each test: it clears the
 * static singletons, preferences and WorkManager, then runs the splash screen and drains its
 * launches. idle and runFrames move the paused main-looper clock, the grant and connect helpers
 * fake permissions and network, and the dialog and view helpers find, read and tap what is on
 * screen.
 */
package com.jalsavan.notifyedgealwayson

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.impl.WorkManagerImpl
import app.dialog.AppState
import com.common.module.storage.AppPref
import com.jalsavan.notifyedgealwayson.service.AlwaysOnForegroundService
import com.jalsavan.notifyedgealwayson.activities.SplashActivity
import com.jalsavan.notifyedgealwayson.datalayers.database.EdgesAndClocksDatabase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

/** Static state lives on between tests in one sandbox; each test starts from a fresh one. */
object TestSupport {

    fun context(): Context = RuntimeEnvironment.getApplication()

    /**
     * The cached database sits in a private static field, so reflection closes it and nulls it and
     * the next getDatabase builds a new one. When none was made yet, the ?. skips the close.
     */
    fun resetDatabase() {
        val field = EdgesAndClocksDatabase::class.java.getDeclaredField("edgesAndClocksDatabase")
        field.isAccessible = true
        (field.get(null) as EdgesAndClocksDatabase?)?.close()
        field.set(null, null)
    }

    /**
     * commit writes at once, unlike apply, so the clear has landed before the caller writes its
     * own values.
     */
    fun freshPrefs(): AppPref = AppPref(context()).also { it.sharedPreferences.edit().clear().commit() }

    /**
     * A fresh app, started as a user starts it: the splash screen fills the shared lists. Frames
     * run only as the clock moves, so looping animations don't keep the looper busy.
     */
    fun startApp(): AppPref {
        ShadowChoreographer.setPaused(true)
        // These flags are static and would otherwise carry a previous test's state into this one.
        AppState.isRunning = false
        AlwaysOnForegroundService.setAlwaysOn(false)
        resetDatabase()
        WorkManagerImpl.setDelegate(null)
        val prefs = freshPrefs()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Idling for SPLASH_MS lets the splash screen's delayed move to the next screen run.
        idle(SplashActivity.SPLASH_MS)
        val app = RuntimeEnvironment.getApplication()
        // Each call in the condition pops one recorded start, so the loop empties the queue and a
        // test's later reads see only its own launches.
        while (shadowOf(app).nextStartedActivity != null) Unit
        return prefs
    }

    /**
     * idleFor advances the paused clock and runs every task due within that time.
     */
    fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Lets the clock run for millis, one frame at a time, so animations play through. */
    fun runFrames(millis: Long) = repeat((millis / FRAME_MS).toInt()) { idle(FRAME_MS) }

    const val FRAME_MS = 20L

    fun grantOverlay(granted: Boolean) = ShadowSettings.setCanDrawOverlays(granted)

    fun grantNotificationListener(granted: Boolean) {
        // The secure setting holds package/class component names. An empty string lists no
        // listener, which revokes the grant.
        Settings.Secure.putString(context().contentResolver, "enabled_notification_listeners",
            if (granted) "${context().packageName}/${context().packageName}.service.NotificationListener" else "")
    }

    fun connectInternet() {
        val cm = context().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // Only the VALIDATED capability is set on the active network's capabilities.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /**
     * getLatestDialog returns the newest dialog even after it is dismissed, hence the isShowing
     * filter.
     */
    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun alertMessage(): String? = (latestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    fun pressAlertButton(which: Int) {
        // The first idle lets the dialog's posted setup run; the second lets the click's results
        // run.
        idle(FRAME_MS)
        (latestDialog() as AlertDialog).getButton(which).performClick()
        idle(FRAME_MS)
    }

    /** Every text shown under view, in layout order. */
    fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens a screen as the app does and lets its delayed setup run. */
    fun <T : android.app.Activity> open(type: Class<T>, intent: android.content.Intent = android.content.Intent()): T =
        Robolectric.buildActivity(type, intent.setClass(context(), type)).setup().get().also { idle(400) }

    /** The row at position, laid out at a phone size. */
    fun row(list: androidx.recyclerview.widget.RecyclerView, position: Int): android.view.View {
        // measure(0, 0) passes UNSPECIFIED specs. The second layout after scrolling binds the
        // holder at that position, and the !! fails when it is still absent.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.scrollToPosition(position); list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the view with id in the dialog on top. */
    fun clickDialogButton(id: Int) {
        idle(FRAME_MS)
        latestDialog()!!.findViewById<android.view.View>(id)!!.performClick()
        idle(FRAME_MS)
    }

    const val POSITIVE = DialogInterface.BUTTON_POSITIVE
    const val NEGATIVE = DialogInterface.BUTTON_NEGATIVE
}
