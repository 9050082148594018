/*
 * Retrofit maps the call to a GET of the ads path, sending appKey as the app_key query parameter.
 */
package com.jalsavan.notifyedgealwayson.datalayers.retrofit

import com.common.module.model.AdDataResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The ad server's API. */
interface ApiInterface {

    @GET("ads")
    fun getServerAdsUsingAppKey(@Query("app_key") appKey: String): Call<AdDataResponse>?
}
