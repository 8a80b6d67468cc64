/*
 * Converts a server error BaseModel into a list of pairs, each a field name or title with its
 * messages, while the exception is constructed. The secondary constructor also keeps the
 * HttpException. Its body runs after init, so errors is already filled when httpException is set.
 * Only the first non-null of errors, orderError, message and error is read.
 */
package com.briritia.farfor.data.repository.exception

import com.briritia.farfor.models.BaseModel
import com.briritia.farfor.models.error.ErrorNew
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import retrofit2.HttpException

open class ServerSideException(var baseModel: BaseModel) : Exception() {

    constructor(baseModel: BaseModel, httpException: HttpException) : this(baseModel) {
        this.httpException = httpException
    }

    val errors = ArrayList<Pair<String, List<String>>>()
    var httpException: HttpException? = null
        private set

    /**
     * The errors list is declared above this block, so it exists before loadErrors adds to it.
     * Moving init above that declaration would leave it null here.
     */
    init {
        loadErrors()
    }

    private fun loadErrors() {
        val errors = baseModel.errors
        val orderErrors = baseModel.orderError
        val baseError = baseModel.message
        val modelError = baseModel.error
        if (errors != null) {
            // errors come either as a map of field -> messages or as a list of titled errors
            try {
                // The map branch expects string keys with string-list values. For example,
                // {"phone": ["required"]} becomes Pair("phone", ["required"]). A failed cast
                // throws before addAll, so nothing partial is added.
                this.errors.addAll(
                        ((errors as LinkedTreeMap<*, *>).entries)
                                .map { entry ->
                                    Pair(entry.key as String, (entry.value as List<*>).map { it as String })
                                }
                )
            } catch (e: Exception) {
                try {
                    // The fallback reads errors as a list of objects, each converted into ErrorNew
                    // and paired as title with its single body. If this also fails, errors stays
                    // empty.
                    val errorsList = (errors as List<*>)
                            .map {
                                Gson().fromJson(
                                        Gson().toJsonTree(it).asJsonObject,
                                        ErrorNew::class.java
                                )
                            }
                            .map { Pair(it.title, listOf(it.body)) }
                    this.errors.addAll(errorsList)
                } catch (e: Exception) {
                }
            }
        } else if (orderErrors != null) {
            try {
                Gson()
                // Non-string entries are dropped, and each message gets an empty key.
                this.errors.addAll(
                        (orderErrors as List<*>)
                                .filterIsInstance<String>()
                                .map { Pair("", listOf(it)) }
                )
            } catch (e: Exception) {
            }
        } else if (baseError != null) this.errors.add(Pair("", listOf(baseError)))
        else if (modelError != null) this.errors.add(Pair("", listOf(modelError)))
    }
}
