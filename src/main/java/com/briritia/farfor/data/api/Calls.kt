package com.briritia.farfor.data.api

import me.pelmetia.extension.isSuccessfulOrError
import retrofit2.Call
import retrofit2.HttpException

/**
 * Executes the call on the calling thread and returns the body of a 2xx answer. Any other answer,
 * or a 2xx answer without a body, is thrown as a retrofit2.HttpException; a failed exchange
 * throws the IOException it ended with.
 */
fun <T> Call<T>.bodyOrError(): T & Any {
    val response = execute()
    if (!response.isSuccessful) throw HttpException(response)
    return response.body() ?: throw HttpException(response)
}

/**
 * The same, called with the call as its argument.
 */
@JvmName("bodyOrErrorOf")
fun <T> bodyOrError(call: Call<T>): T & Any = call.bodyOrError()

/**
 * Executes the call; true on a 2xx answer, else the answer is thrown as an HttpException.
 */
fun <T> isSuccessfulOrError(call: Call<T>): Boolean = call.isSuccessfulOrError()

/**
 * The answer says the session is not signed in: 401, or 403 as a server without an
 * authentication challenge answers it.
 */
fun HttpException.isUnauthorizedException(): Boolean = code() == 401 || code() == 403
