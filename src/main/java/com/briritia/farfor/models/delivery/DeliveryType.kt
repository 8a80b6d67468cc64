/*
 * Delivery method whose Gson name equals serrializedName, so code can send the same string without
 * Gson.
 */
package com.briritia.farfor.models.delivery

import com.google.gson.annotations.SerializedName

enum class DeliveryType(val serrializedName: String) {
    @SerializedName("courier")
    DELIVERY("courier"),
    @SerializedName("pickup")
    PICKUP("pickup")
}
