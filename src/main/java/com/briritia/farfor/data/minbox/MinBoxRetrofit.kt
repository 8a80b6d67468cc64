/*
 * Keeps one shared Retrofit for the remote v3 API, built on first use from a Gson converter and an
 * OkHttp client with two interceptors. Both instance and minBoxRetrofit are lazy, and the client
 * asks DaggerUtils.appComponent for the preferences repository, so that component must be ready
 * before the first call.
 */
package com.briritia.farfor.data.minbox

import com.briritia.farfor.data.api.ServerUrl
import com.briritia.farfor.data.api.interceptors.NetExceptionHandlerInterceptor
import com.briritia.farfor.di.DaggerUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MinBoxRetrofit private constructor() {

    /**
     * The default lazy mode is synchronized, so concurrent first calls still build only one
     * Retrofit.
     */
    val minBoxRetrofit: Retrofit by lazy {
       Retrofit.Builder()
           .baseUrl(ServerUrl.of("https://api.mindbox.ru/v3/"))
           .addConverterFactory(GsonConverterFactory.create(buildGson()))
           .client(buildHttpClient())
           .build()
    }

    /**
     * Each call makes a new client; the network interceptor runs after the application
     * interceptor, so it sees the added headers.
     */
    fun buildHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addNetworkInterceptor(NetExceptionHandlerInterceptor())
        builder.addInterceptor(MinBoxInterceptor(DaggerUtils.appComponent.providePreferencesRepository()))
        builder.connectTimeout(120, TimeUnit.SECONDS)
        builder.writeTimeout(120, TimeUnit.SECONDS)
        builder.readTimeout(120, TimeUnit.SECONDS)
        return builder.build()
    }

    private fun buildGson(): Gson {
        val gsonBuilder = GsonBuilder()
        // Z matches offsets such as +0300.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        return gsonBuilder.create()
    }

    companion object {

        val instance: MinBoxRetrofit by lazy {
            MinBoxRetrofit()
        }
    }
}
