/*
 * Creates three lazily built Retrofit instances that share one Gson setup but differ in base URL
 * and HTTP client. Two client builders add the same network error interceptor, UUID/User-Agent
 * header interceptor, cookie jar and timeouts. Below API 21 they also apply a restricted TLS spec.
 * One builder additionally adds city headers. Each lazy property calls a builder on first access,
 * so every Retrofit instance gets its own OkHttpClient rather than a shared one.
 */
package com.briritia.farfor.data.api

import android.os.Build

import com.briritia.farfor.data.api.interceptors.ApplicationVersionInterceptor
import com.briritia.farfor.data.api.interceptors.LocationInterceptor
import com.briritia.farfor.data.api.interceptors.NetExceptionHandlerInterceptor
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.utils.NetQueries
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.Collections
import java.util.concurrent.TimeUnit

import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitUtils(val preferencesRepository: IPreferencesRepository) {

    /**
     * Talks to v2 without city headers. It is built on first access and reused afterwards.
     */
    val retrofitDefault by lazy {
        Retrofit.Builder()
            .baseUrl(ServerUrl.of("https://api.foodshop.example/v2/"))
            .addConverterFactory(GsonConverterFactory.create(buildGson()))
            .client(buildHttpClient())
            .build()
    }

    /**
     * Uses the same v2 base URL as retrofitDefault, but every request also carries X-City-Id and
     * X-City-Type.
     */
    val retrofitWithLocation by lazy {
        Retrofit.Builder()
            .baseUrl(ServerUrl.of("https://api.foodshop.example/v2/"))
            .addConverterFactory(GsonConverterFactory.create(buildGson()))
            .client(buildHttpClientWithLocation())
            .build()
    }

    /**
     * Targets the v3 path with the location-aware setup, but gets its own client instance,
     * separate from retrofitWithLocation's.
     */
    val retrofitVer3 by lazy {
        Retrofit.Builder()
            .baseUrl(ServerUrl.of("https://api.foodshop.example/v3/"))
            .addConverterFactory(GsonConverterFactory.create(buildGson()))
            .client(buildHttpClientWithLocation())
            .build()
    }


    /**
     * Application interceptors run in the order added, so the UUID/User-Agent headers are added
     * before the city headers. The network interceptor sees the request only after both have run.
     */
    fun buildHttpClientWithLocation(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addNetworkInterceptor(NetExceptionHandlerInterceptor())
        builder.addInterceptor(ApplicationVersionInterceptor(preferencesRepository))
        builder.addInterceptor(LocationInterceptor())
        builder.cookieJar(NetQueries.getCookieJar())
         // Below API 21 the connection is limited to the single spec from buildConnectionSpec.
         // Newer devices keep OkHttp's default connection specs.
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.connectionSpecs(Collections.singletonList(buildConnectionSpec()))
        }
        applyDefaultTimeout(builder)
        return builder.build()
    }

    /**
     * Changes the given builder in place. Reads may wait 60 s, twice the 30 s allowed for
     * connecting or writing.
     */
    fun applyDefaultTimeout(builder: OkHttpClient.Builder){
        builder.connectTimeout(30L, TimeUnit.SECONDS)
        builder.writeTimeout(30L, TimeUnit.SECONDS)
        builder.readTimeout(60L, TimeUnit.SECONDS)
    }

    // Explicit TLS versions and cipher suites, used only on devices below API 21
    private fun buildConnectionSpec(): ConnectionSpec {
        return ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
            .supportsTlsExtensions(true)
            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
            .cipherSuites(
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
                CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA
            ).build()
    }

    /**
     * Matches buildHttpClientWithLocation except for LocationInterceptor, so any change to the
     * shared setup has to be made in both methods.
     */
    fun buildHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addNetworkInterceptor(NetExceptionHandlerInterceptor())
        builder.addInterceptor(ApplicationVersionInterceptor(preferencesRepository))
        builder.cookieJar(NetQueries.getCookieJar())

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.connectionSpecs(Collections.singletonList(buildConnectionSpec()))
        }
        applyDefaultTimeout(builder)

        return builder.build()
    }

    /**
     * Dates are read and written as year-month-day, a literal T, then hours:minutes:seconds
     * followed by a numeric zone offset such as +0300.
     */
    private fun buildGson(): Gson {
        return GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
    }

}
