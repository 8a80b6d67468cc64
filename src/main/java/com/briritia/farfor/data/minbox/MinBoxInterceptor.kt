/*
 * Adds a fixed set of headers to every request on the client it is installed in, then passes the
 * request down the chain. The user agent is rebuilt on each call from the UUID in the preferences
 * repository.
 */
package com.briritia.farfor.data.minbox

import com.briritia.farfor.data.DataUtils
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository

import okhttp3.Interceptor
import okhttp3.Response

class MinBoxInterceptor(val preferencesRepository: IPreferencesRepository) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so a header already on the incoming request
        // keeps its value and gets a second one.
        val response =
            chain.proceed(
                chain.request().newBuilder()
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .addHeader("Accept", "application/json")
                    .addHeader(
                        "User-Agent",
                        DataUtils.buildUserAgent(preferencesRepository.UUID)
                    )
                    .addHeader("X-Customer-IP", "192.168.1.1")
                    .addHeader("Authorization", "Mindbox secretKey=\"YOUR_MINDBOX_SECRET_KEY\"")
                    .build()
            )
        // The response is handed back as is; no status or error handling happens here.
        return response
    }
}
