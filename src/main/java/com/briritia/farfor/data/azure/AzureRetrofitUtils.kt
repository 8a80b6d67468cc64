/*
 * Holds one lazily created Retrofit client for the notification-hub service, reached through the
 * companion's instance. The first read of azureRetrofit builds Retrofit, which in turn forces
 * creation of the lazy OkHttp client. Gson parses dates with a fixed pattern that ends in a
 * numeric zone offset.
 */
package com.briritia.farfor.data.azure

import com.briritia.farfor.data.api.ServerUrl
import com.briritia.farfor.data.api.interceptors.NetExceptionHandlerInterceptor
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class AzureRetrofitUtils private constructor() {

  val azureRetrofit: Retrofit by lazy {
    Retrofit.Builder()
        .baseUrl(ServerUrl.of("https://servicebus.windows.net/"))
        .addConverterFactory(GsonConverterFactory.create(buildGson()))
        .client(httpClient)
        .build()
  }

  val httpClient: OkHttpClient by lazy { buildHttpClient() }

  fun buildHttpClient(): OkHttpClient {
    val builder = OkHttpClient.Builder()

    // As a network interceptor it runs around each real network request, including redirects,
    // rather than once per application call.
    builder.addNetworkInterceptor(NetExceptionHandlerInterceptor())
    builder.connectTimeout(30, TimeUnit.SECONDS)
    builder.writeTimeout(30, TimeUnit.SECONDS)
    // Reads may take 60 seconds, twice the 30-second connect and write limits.
    builder.readTimeout(60, TimeUnit.SECONDS)

    return builder.build()
  }

  private fun buildGson() = GsonBuilder()
      .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
      .create()

  companion object {
    // Lazy initialisation means the first access creates the single instance, and later callers
    // share it and its clients.
    val instance: AzureRetrofitUtils by lazy { AzureRetrofitUtils() }
  }
}
