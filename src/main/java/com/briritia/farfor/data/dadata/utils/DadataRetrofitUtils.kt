/*
 * Builds a single Retrofit client for the Dadata suggestions API, reached through the companion's
 * lazy instance. The first read of dadataRetrofit assembles a Gson converter with a fixed date
 * pattern and an OkHttp client carrying two interceptors and timeouts. Later reads reuse that
 * object.
 */
package com.briritia.farfor.data.dadata.utils

import com.briritia.farfor.data.api.ServerUrl
import com.briritia.farfor.data.api.interceptors.NetExceptionHandlerInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Facade to instantiate a retrofit instance for the Dadata API.
 */
class DadataRetrofitUtils private constructor() {

    val dadataRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(ServerUrl.of("https://suggestions.dadata.ru/suggestions/api/"))
            .addConverterFactory(GsonConverterFactory.create(buildGson()))
            .client(buildHttpClient())
            .build()
    }

    /**
     * Each call returns a new client. Only the first dadataRetrofit read consumes one.
     */
    fun buildHttpClient(): OkHttpClient {
        val httpClient = OkHttpClient.Builder()
        // A network interceptor runs only for requests that actually reach the network, not for
        // cache hits.
        httpClient.addNetworkInterceptor(NetExceptionHandlerInterceptor())
        // An application interceptor runs once per call, before OkHttp's own retry and redirect
        // stages.
        httpClient.addInterceptor(DadataTokenInterceptor())
        //timeouts
        httpClient.connectTimeout(30L, TimeUnit.SECONDS)
        httpClient.writeTimeout(30L, TimeUnit.SECONDS)
        // Reads may take twice as long as connecting or writing.
        httpClient.readTimeout(60L, TimeUnit.SECONDS)
        return httpClient.build()
    }

    private fun buildGson(): Gson {
        return GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
    }

    companion object {
        val instance: DadataRetrofitUtils by lazy {
            DadataRetrofitUtils()
        }
    }
}
