/*
 * Runs once per WorkManager request and posts one notification through the showNotification
 * extension. It then returns success, so a completed run is not retried.
 */
package com.jalsavan.notifyedgealwayson.notification.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.dialog.Utils.createSplashIntent
import app.dialog.Utils.showNotification
import com.jalsavan.notifyedgealwayson.R

/** Posts the scheduled reminder; tapping it opens the app at its splash screen. */
class NotificationWorkStart(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        applicationContext.showNotification(
            CHANNEL_ID, NOTIFICATION_ID,
            applicationContext.getString(R.string.app_name),
            applicationContext.getString(R.string.scheduled_notification_message),
            applicationContext.createSplashIntent()
        )
        return Result.success()
    }

    companion object {
        /**
         * This is the channel id handed to showNotification; the foreground service uses a channel
         * of its own.
         */
        const val CHANNEL_ID = "scheduled_notification"
        const val NOTIFICATION_ID = 1001
    }
}
