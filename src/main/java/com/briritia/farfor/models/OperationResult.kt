/*
 * Result of an operation with a message and a success flag that stays false unless set.
 */
package com.briritia.farfor.models

import com.google.gson.annotations.SerializedName

class OperationResult {

    @SerializedName("message")
    var message: String? = null
        /**
         * Private setters leave filling to reflection-based parsing such as Gson.
         */
        private set

    @SerializedName("success")
    var success: Boolean = false
        private set
}
