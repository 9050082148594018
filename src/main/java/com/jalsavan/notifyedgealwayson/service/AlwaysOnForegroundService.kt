/*
 * Keeps a foreground notification up and a screen-off receiver registered for the service's whole
 * lifetime. onCreate registers the receiver and onDestroy unregisters it. Each onStartCommand
 * either tears the service down on STOP_SERVICE or posts the same notification again. On
 * screen-off, the receiver checks IS_ALWAYS_ON and the static alwaysOn flag, which is set through
 * setAlwaysOn, then launches AlwaysOnForegroundActivity with both preference flags as extras.
 */
package com.jalsavan.notifyedgealwayson.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.common.module.storage.AppPref
import com.jalsavan.notifyedgealwayson.R
import com.jalsavan.notifyedgealwayson.activities.AlwaysOnForegroundActivity

/**
 * Runs in the foreground while always-on or edge light is switched on. When the screen goes off
 * with always-on on, it shows the always-on screen over the lock screen. The STOP_SERVICE action
 * stops it.
 */
class AlwaysOnForegroundService : Service() {

    private val screenOffReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Registered in code, because ACTION_SCREEN_OFF is delivered only to receivers
            // registered at runtime.
            if (intent.action == Intent.ACTION_SCREEN_OFF) showAlwaysOnScreen()
        }
    }

    override fun onCreate() {
        super.onCreate()
        registerReceiver(screenOffReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == STOP_SERVICE) {
            // The notification is removed before stopSelf, and START_NOT_STICKY keeps the system
            // from restarting a service that was asked to stop.
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
            return START_NOT_STICKY
        }
        // Runs on every start, including a sticky restart with a null intent, so the service
        // returns to the foreground each time it starts.
        startForeground(NOTIFICATION_ID, buildNotification())
        return START_STICKY
    }

    private fun showAlwaysOnScreen() {
        val prefs = AppPref.getInstance().sharedPreferences
        // Once the screen's timer has run out it is not shown again until it has closed.
        if (!prefs.getBoolean("IS_ALWAYS_ON", false) || alwaysOn) return
        startActivity(
            Intent(this, AlwaysOnForegroundActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("IS_ALWAYS_ON", true)
                .putExtra("IS_EDGE_LIGHT", prefs.getBoolean("IS_EDGE_LIGHT", false))
        )
    }

    private fun buildNotification() = NotificationCompat.Builder(this, CHANNEL_ID).also {
        // Channels exist only from Android 8.0. The channel is created on every build, and
        // creating an existing id again does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, getString(R.string.always_on), NotificationManager.IMPORTANCE_LOW)
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
    }
        .setSmallIcon(R.mipmap.ic_launcher_round)
        .setContentTitle(getString(R.string.always_on_notification_title))
        .setContentText(getString(R.string.always_on_notification_text))
        .setOngoing(true)
        .build()

    override fun onDestroy() {
        unregisterReceiver(screenOffReceiver)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val STOP_SERVICE = "STOP_SERVICE"
        const val CHANNEL_ID = "always_on_service"
        const val NOTIFICATION_ID = 1002

        /** True while the always-on screen's timer has run out and the screen is still open. */
        private var alwaysOn = false

        @JvmStatic
        fun setAlwaysOn(timedOut: Boolean) {
            alwaysOn = timedOut
        }
    }
}
