/*
 * Each posted notification is checked against two pieces of shared state: the IS_EDGE_LIGHT
 * preference and AppState.isRunning. These decide between two paths. One is an immediate
 * broadcast. The other starts the screen and posts the broadcast later through a handler on the
 * main looper. The delayed post does not check whether the screen actually came up.
 */
package com.jalsavan.notifyedgealwayson.service

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import app.dialog.AppState
import com.common.module.storage.AppPref
import com.jalsavan.notifyedgealwayson.activities.AlwaysOnForegroundActivity

/**
 * Plays the selected edge when another app posts a notification and edge light is on: the
 * always-on screen, when it shows, gets the "NOTIFICATION" broadcast; otherwise the screen is
 * started in edge-only mode and gets it once it is up.
 */
class NotificationListener : NotificationListenerService() {

    private val handler = Handler(Looper.getMainLooper())

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        // Notifications posted by this app itself never trigger an edge.
        if (sbn.packageName == packageName) return
        if (!AppPref.getInstance().sharedPreferences.getBoolean("IS_EDGE_LIGHT", false)) return
        if (AppState.isRunning) {
            sendNotificationBroadcast()
        } else {
            startActivity(
                Intent(this, AlwaysOnForegroundActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("IS_ALWAYS_ON", false)
                    .putExtra("IS_EDGE_LIGHT", true)
            )
            // The broadcast is sent once, START_DELAY_MS after the start request, and nothing
            // repeats it.
            handler.postDelayed({ sendNotificationBroadcast() }, START_DELAY_MS)
        }
    }

    /**
     * setPackage limits the broadcast to receivers inside this app.
     */
    private fun sendNotificationBroadcast() = sendBroadcast(Intent("NOTIFICATION").setPackage(packageName))

    companion object {
        /** Time for the started screen to register for the broadcast. */
        const val START_DELAY_MS = 1000L
    }
}
