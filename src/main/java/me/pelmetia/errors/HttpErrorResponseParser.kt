package me.pelmetia.errors

import com.google.gson.JsonParser
import retrofit2.HttpException

/**
 * Reads the error body of an HTTP answer: its "detail", else its "error", else its "message".
 * Null when the body is missing, is no JSON object or has none of them.
 */
class HttpErrorResponseParser {
    fun parse(e: HttpException): ErrorResponse? = try {
        val body = e.response()?.errorBody()?.string()
        val json = JsonParser().parse(body ?: "").takeIf { it.isJsonObject }?.asJsonObject
        listOf("detail", "error", "message")
            .mapNotNull { key -> json?.get(key)?.takeIf { it.isJsonPrimitive }?.asString }
            .firstOrNull { it.isNotBlank() }
            ?.let { ErrorResponse(it) }
    } catch (ex: Exception) {
        null
    }
}
