/*
 * Each helper builds an AlertDialog on the given activity and shows it; the callback runs only
 * when the positive button is tapped.
 */
package com.module.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.module.R

/** Offers the ad-free purchase; Buy runs onBuy. */
fun showDialogBuyAdFree(activity: Activity, onBuy: () -> Unit) {
    AlertDialog.Builder(activity)
        .setTitle(R.string.remove_ads)
        .setMessage(R.string.remove_ads_message)
        .setPositiveButton(R.string.buy) { _, _ -> onBuy() }
        .setNegativeButton(R.string.cancel, null)
        .show()
}

/** Asks for a rating; Rate runs onRate. */
fun showRateAppDialog(activity: Activity, onRate: () -> Unit) {
    AlertDialog.Builder(activity)
        .setTitle(R.string.rate_app)
        .setMessage(R.string.rate_app_message)
        .setPositiveButton(R.string.rate) { _, _ -> onRate() }
        .setNegativeButton(R.string.later, null)
        .show()
}
