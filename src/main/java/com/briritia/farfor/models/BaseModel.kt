/*
 * Open Gson model of a response's common status, error and message fields; orderError is read from
 * the product_id key.
 */
package com.briritia.farfor.models

import com.google.gson.annotations.SerializedName

open class BaseModel constructor(
    val status: Status? = null,

    val errors: Any? = null,

    @SerializedName(value = "product_id")
    val orderError: Any? = null,
    val message: String? = null,

    val error: String? = null
)
