/*
 * Checkout delivery choice sent as JSON: an address or pickup point id, a delivery time string,
 * the delivery method and a capacity id.
 */
package com.briritia.farfor.models.checkout

import com.briritia.farfor.models.delivery.DeliveryTypeNew
import com.google.gson.annotations.SerializedName

data class Delivery(
    @SerializedName("address_id")
    val addressId: Int?,
    @SerializedName("point_id")
    val pointId: Int?,
    @SerializedName("delivery_at")
    val deliveryAt: String,
    @SerializedName("type")
    val type: DeliveryTypeNew,
    @SerializedName("capacity_id")
    val capacityId: Int?
)
