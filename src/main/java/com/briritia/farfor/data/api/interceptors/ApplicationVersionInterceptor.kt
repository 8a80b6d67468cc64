/*
 * Adds UUID, platform and User-Agent headers to every request before passing it down the chain.
 */
package com.briritia.farfor.data.api.interceptors

import com.briritia.farfor.data.DataUtils
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository

import okhttp3.Interceptor
import okhttp3.Response

class ApplicationVersionInterceptor(val iPreferencesRepository: IPreferencesRepository):
    Interceptor {

    /**
     * Computed once at construction, so the User-Agent keeps the UUID read then, while the UUID
     * header reads it again on each request.
     */
    val header = DataUtils.buildUserAgent(iPreferencesRepository.UUID)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // addHeader appends rather than replaces, so a header of the same name already on the
        // request stays alongside the new one.
        val newRequest = request.newBuilder()
            .addHeader("UUID", iPreferencesRepository.UUID)
            .addHeader("Platform", "Android")
            .addHeader("User-Agent", header)
            .build()
        return chain.proceed(newRequest)
    }
}
