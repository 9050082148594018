/*
 * Holds one in-process flag for whether ads may be requested. The banner entry point sets its
 * container's visibility from isAdAvailable, and the load and interstitial entry points return
 * without doing anything.
 */
package app.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * The app's gate for ads. Whether ads may be requested is set by the consent flow and cleared by
 * the ad-free purchase. No ad network is linked into this build, so no ad is ever loaded: banners
 * stay hidden and interstitials show nothing.
 */
object AdUtils {

    /**
     * Starts false in every process and is never persisted here, so it has to be set again after a
     * restart.
     */
    private var adsAllowed = false

    @JvmStatic
    fun isAdsAllowed(): Boolean = adsAllowed

    @JvmStatic
    fun setAdsAllowed(allowed: Boolean) {
        adsAllowed = allowed
    }

    /** Whether an ad is loaded and may be shown: never, with no ad network. */
    @JvmStatic
    fun isAdAvailable(): Boolean = false

    /** Asks the ad network for ads; there is none in this build. */
    @JvmStatic
    fun loadAd(activity: Activity) {
        // No ad network: nothing to load.
    }

    @JvmStatic
    fun showBanner(activity: Activity, container: ViewGroup) {
        // isAdAvailable always returns false, so the container is always set to GONE and takes no
        // layout space.
        container.visibility = if (isAdAvailable()) View.VISIBLE else View.GONE
    }

    /** Shows an interstitial when one is loaded; none ever is in this build. */
    @JvmStatic
    fun showInterstitial(activity: Activity) {
        // No ad network: nothing to show.
    }
}
