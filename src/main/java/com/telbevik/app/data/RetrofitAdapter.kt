/*
 * Builds the ApiInterface that reaches the panel over HTTP, with Gson turning the JSON bodies into
 * models.
 */
package com.telbevik.app.data

import com.telbevik.app.utils.API_URL
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the panel's API. The JVM system property "panel.api.url" points it at another panel (the
 * stand-in in stubs/ on this machine); without it the app keeps API_URL.
 */
object RetrofitAdapter {
    /**
     * Built once, on first use; every create() shares it.
     */
    private val client by lazy { OkHttpClient.Builder().dns(PreferIpv4Dns).build() }

    /**
     * Reads the property on each call, so a change takes effect on the next create().
     */
    fun create(): ApiInterface = Retrofit.Builder()
        .baseUrl(System.getProperty("panel.api.url") ?: API_URL)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiInterface::class.java)
}
