/*
 * Keeps one manager per process, created from the first non-null Application passed to
 * getInstance.
 */
package app.dialog

import android.app.Application

/**
 * Shows the app-open ad when the app comes back to the foreground. No ad network is linked into
 * this build, so there is never an ad to show.
 */
class AppOpenAdManager private constructor(private val application: Application) {

    fun showAd(isFromPlayStore: Boolean, isAppOpen: Boolean, adsAllowed: Boolean) {
        // No ad network: there is no app-open ad to show.
    }

    companion object {
        private var instance: AppOpenAdManager? = null

        @JvmStatic
        fun getInstance(application: Application?): AppOpenAdManager? {
            // A null application never creates the manager, so calls before the first real one
            // return null. Later calls ignore their argument and return the first instance.
            if (instance == null && application != null) instance = AppOpenAdManager(application)
            return instance
        }
    }
}
