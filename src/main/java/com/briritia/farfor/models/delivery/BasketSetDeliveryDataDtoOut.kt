/*
 * Request body that sets the basket's delivery method and its date-time under delivery_date_time.
 */
package com.briritia.farfor.models.delivery

import com.google.gson.annotations.SerializedName

class BasketSetDeliveryDataDtoOut(
    val delivery: Delivery
) {
    class Delivery(
        val type: DeliveryType,
        @SerializedName("delivery_date_time") val dateTime: String
    )

}
