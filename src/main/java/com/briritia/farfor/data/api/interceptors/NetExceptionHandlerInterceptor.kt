package com.briritia.farfor.data.api.interceptors

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Network interceptor of every client. An exchange that fails once the connection is made (the
 * connection drops, a read times out) reaches the caller as a [ConnectionLostException] naming
 * the request, with the original failure as its cause, so the error handling treats it as a
 * network error. Answers pass through unchanged: an HTTP error status becomes a
 * retrofit2.HttpException in bodyOrError.
 */
class NetExceptionHandlerInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            return chain.proceed(request)
        } catch (e: ConnectionLostException) {
            throw e
        } catch (e: IOException) {
            throw ConnectionLostException(request, e)
        }
    }

    /**
     * An IOException, so OkHttp hands it to the call's failure callback like any network failure.
     */
    class ConnectionLostException(request: Request, cause: IOException) :
        IOException("${request.method()} ${request.url()}: ${cause.message}", cause)
}
