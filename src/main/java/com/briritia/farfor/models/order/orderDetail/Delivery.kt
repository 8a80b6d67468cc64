/*
 * Delivery details of an order: where, when, what type and from which point.
 */
package com.briritia.farfor.models.order.orderDetail

import com.briritia.farfor.models.delivery.DeliveryType
import com.google.gson.annotations.SerializedName

/**
 * Gson fills deliveryAtClient and deliveryAtText from the snake_case keys delivery_at_client and
 * delivery_at_text; address and datetime may be null.
 */
data class Delivery(
    val address: String?,
    val datetime: String?,
    @SerializedName("delivery_at_client")
    val deliveryAtClient : Boolean = false,
    val deliveryPeriod: Int,
    @SerializedName("pointId")
    val pointId : Int,
    val type: DeliveryType,
    @SerializedName("delivery_at_text")
    val deliveryAtText : String)
