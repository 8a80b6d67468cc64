/*
 * Attaches the stored city id and city type as headers to each outgoing request.
 */
package com.briritia.farfor.data.api.interceptors

import com.briritia.farfor.PreferencesRepository

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class LocationInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder: Request.Builder = chain.request().newBuilder()
        // Both values are read from PreferencesRepository on every request, so a changed location
        // applies to the next call without rebuilding the client.
        requestBuilder.addHeader("X-City-Id", PreferencesRepository.getLocationId())
        requestBuilder.addHeader("X-City-Type", PreferencesRepository.getLocationType())
        return chain.proceed(requestBuilder.build())
    }

}
