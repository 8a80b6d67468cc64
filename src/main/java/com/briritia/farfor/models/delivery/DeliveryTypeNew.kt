/*
 * Checkout delivery method; the by-prefixed strings are its Gson names, and serrializedName
 * repeats them.
 */
package com.briritia.farfor.models.delivery

import com.google.gson.annotations.SerializedName

enum class DeliveryTypeNew(val serrializedName: String) {
    @SerializedName("by-courier")
    DELIVERY("by-courier"),
    @SerializedName("by-pickup")
    PICKUP("by-pickup")
}
