/*
 * Stores one JSON string in a private SharedPreferences file named ad_data and returns it on
 * request; every call opens the same file from the given context.
 */
package app.dialog

import android.content.Context

/** Keeps the ad server's last answer, as JSON, for the screens that show it. */
object AdDataStore {

    private const val PREF_NAME = "ad_data"
    private const val KEY_RESPONSE = "AD_RESPONSE"

    private fun prefs(context: Context) = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun clearAds(context: Context) = prefs(context).edit().clear().apply()

    @JvmStatic
    fun saveAdResponse(context: Context, json: String) = prefs(context).edit().putString(KEY_RESPONSE, json).apply()

    @JvmStatic
    fun getAdData(context: Context): String? = prefs(context).getString(KEY_RESPONSE, null)
}
