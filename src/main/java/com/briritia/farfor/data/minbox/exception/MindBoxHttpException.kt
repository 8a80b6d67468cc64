/*
 * Wraps a Retrofit HttpException and on creation tries to read the error body as JSON with status
 * and errorMessage fields. Reading the body with string() consumes it, so later reads from the
 * same response get nothing.
 */
package com.briritia.farfor.data.minbox.exception

import com.briritia.common.interfaces.IHaveHttpException
import com.google.gson.Gson

import retrofit2.HttpException

class MindBoxHttpException(httpException: HttpException) : Exception(httpException),
    IHaveHttpException {

    private val mHttpException: HttpException = httpException

    private var errorResponse: MinBoxErrorRepsonse? = null

    init {
        errorResponse = try {
            val error = mHttpException.response()?.errorBody()?.string()
            if (error != null){
                Gson().fromJson(error, MinBoxErrorRepsonse::class.java)
            } else null
        }catch (e: Exception){
            null
        }
    }

    override fun getHttpException(): HttpException {
        return mHttpException
    }

    class MinBoxErrorRepsonse(val status: String?, val errorMessage: String?)
}
