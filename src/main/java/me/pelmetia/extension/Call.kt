package me.pelmetia.extension

import retrofit2.Call
import retrofit2.HttpException

/**
 * Executes the call; true on a 2xx answer, else throws the answer as an HttpException.
 */
fun <T> Call<T>.isSuccessfulOrError(): Boolean {
    val response = execute()
    if (response.isSuccessful) return true
    throw HttpException(response)
}
