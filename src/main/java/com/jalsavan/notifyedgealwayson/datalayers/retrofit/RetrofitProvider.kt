/*
 * Reads the base URL afresh on each call and builds a new Retrofit with a Gson converter, so a
 * changed AD_SERVER_URL takes effect on the next service created.
 */
package com.jalsavan.notifyedgealwayson.datalayers.retrofit

import com.common.module.storage.AppPref
import com.jalsavan.notifyedgealwayson.R
import com.jalsavan.notifyedgealwayson.application.BaseApplication
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the ad server's API. The server's address is a setting: the AD_SERVER_URL preference, or
 * else the ad_server_url resource.
 */
object RetrofitProvider {

    @JvmStatic
    fun <T> createAdService(service: Class<T>): T? {
        // Needs both the AppPref and the BaseApplication instances to exist, because both are
        // lateinit.
        val baseUrl = AppPref.getInstance().sharedPreferences.getString(
            "AD_SERVER_URL", BaseApplication.getInstance().getString(R.string.ad_server_url)
        ) ?: return null
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
    }
}
