/*
 * Holds one capacity entry parsed by Gson; the interval flag is read from the "is_interval" key.
 */
package com.briritia.farfor.models.delivery.deliveryData

import com.google.gson.annotations.SerializedName

data class CapacityDtoIn(
    val start: String,
    val end: String,
    val id: Int,
    @SerializedName("is_interval")
    val inInterval: Boolean = false
)
