/*
 * Holds an order's timing fields, read by Gson from named JSON keys; all three are nullable.
 */
package com.briritia.farfor.models.order.orderDetail

import com.google.gson.annotations.SerializedName

data class Time (
    @SerializedName("left_until_callback")
    val leftUntilCallback: Int?,
    @SerializedName("left_until_delivery")
    val leftUntilDelivery: Int?,
    @SerializedName("new")
    val new: String?
)
