/*
 * Builds AppPref first so that later getInstance calls find it, then records SCREEN_WIDTH and
 * starts Firebase. The lifecycle callbacks count started activities, which tells a real trip to
 * the background apart from a rotation.
 */
package com.jalsavan.notifyedgealwayson.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.work.Configuration
import app.base.BaseActivity
import com.common.module.storage.AppPref
import com.common.module.utils.SCREEN_WIDTH
import com.google.firebase.FirebaseApp

/**
 * The app's Application: preferences, the screen width the clocks size to, Firebase and
 * WorkManager. It notes when the app comes back from the background, so the next screen may show
 * the app-open ad.
 */
class BaseApplication : Application(), Configuration.Provider, Application.ActivityLifecycleCallbacks {

    private var startedActivities = 0
    private var wasInBackground = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Constructing it is enough, because the constructor stores itself as the shared instance.
        AppPref(this)
        SCREEN_WIDTH = resources.displayMetrics.widthPixels
        FirebaseApp.initializeApp(this)
        registerActivityLifecycleCallbacks(this)
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun onActivityStarted(activity: Activity) {
        // The post-increment compares the old count. Going from 0 to 1 after backgrounding
        // triggers the refresh, while going from 1 to 2 does not.
        if (startedActivities++ == 0 && wasInBackground) {
            wasInBackground = false
            BaseActivity.setPendingRefresh(true)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // A rotation stops the activity with isChangingConfigurations true, so the count's brief
        // drop to zero is not taken as leaving the app.
        if (--startedActivities == 0 && !activity.isChangingConfigurations) wasInBackground = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private lateinit var instance: BaseApplication

        @JvmStatic
        fun getInstance(): BaseApplication = instance
    }
}
