/*
 * Delivery timing options; serverValue and Gson's SerializedName both take the NAMES constants, so
 * JSON and server strings match.
 */
package com.briritia.farfor.mvp.checkout.model

import com.google.gson.annotations.SerializedName

enum class TimeOfDelivery(val serverValue: String) {
    @SerializedName(NAMES.CLOSEST)
    CLOSEST(NAMES.CLOSEST),
    @SerializedName(NAMES.ON_TIME)
    ON_TIME(NAMES.ON_TIME);


    object NAMES {
        const val CLOSEST = "closest"
        const val ON_TIME = "on-time"
    }

}
