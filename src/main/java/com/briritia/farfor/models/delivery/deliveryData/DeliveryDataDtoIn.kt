/*
 * Holds a delivery-data response parsed by Gson, with each field mapped to its snake_case JSON key
 * and every field nullable.
 */
package com.briritia.farfor.models.delivery.deliveryData

import com.google.gson.annotations.SerializedName

class DeliveryDataDtoIn(
    @SerializedName("warning")
    val warning: String?,
    @SerializedName("capacity")
    val capacity: CapacityDtoIn?,
    @SerializedName("delivery_at")
    val deliveryAt: String?,
    @SerializedName("delivery_at_text")
    val deliveryAtText: String?,
    @SerializedName("variants")
    val variants: List<VariantDtoIn>?,
    @SerializedName("message")
    val message: String?
)
