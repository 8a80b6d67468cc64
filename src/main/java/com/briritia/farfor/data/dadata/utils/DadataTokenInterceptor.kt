package com.briritia.farfor.data.dadata.utils

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the Dadata API key and the JSON headers to every request.
 */
class DadataTokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder()
                .addHeader("Authorization", "Token $TOKEN")
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")
                .build()
        )
    }

    companion object {
        private const val TOKEN = "YOUR_DADATA_API_KEY"
    }
}
