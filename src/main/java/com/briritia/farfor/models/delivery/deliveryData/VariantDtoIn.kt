/*
 * Holds one delivery variant parsed by Gson from the response's variants list, with its own
 * capacity entry and texts keyed in snake_case.
 */
package com.briritia.farfor.models.delivery.deliveryData

import com.google.gson.annotations.SerializedName

class VariantDtoIn(
    @SerializedName("delivery_at")
    val deliveryAt: String,
    @SerializedName("capacity")
    val capacity: CapacityDtoIn,
    @SerializedName("delivery_at_text")
    val deliveryAtText: String?,
    @SerializedName("message")
    val message: String,
    @SerializedName("item_delivery_at_text")
    val itemDeliveryAtText: String
)
