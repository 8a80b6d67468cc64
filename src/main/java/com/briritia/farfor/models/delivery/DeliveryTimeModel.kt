/*
 * Delivery time, read from the delivery_time JSON key as an integer.
 */
package com.briritia.farfor.models.delivery

import com.google.gson.annotations.SerializedName

class DeliveryTimeModel(
    @SerializedName("delivery_time")
    val deliveryTime: Int
)
