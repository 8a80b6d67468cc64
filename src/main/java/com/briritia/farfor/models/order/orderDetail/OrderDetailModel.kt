/*
 * Holds one order's detail as Gson reads it from JSON, mapping the keys point_name and status_list
 * onto camel-case fields; the four list fields are declared nullable.
 */
package com.briritia.farfor.models.order.orderDetail

import com.briritia.farfor.models.BaseModel
import com.briritia.farfor.models.order.OrderItem
import com.google.gson.annotations.SerializedName

data class OrderDetailModel (
    val additives: List<Additive>?,
    val bonus: BonusDetailedModel,
    val delivery: Delivery,
    val gifts: List<Gift>?,
    val items: List<OrderItem>?,
    val order: Order,
    @SerializedName("point_name")
    val pointName : String,
    @SerializedName("status_list")
    val statusList: List<Status>?,
    val time: Time
) : BaseModel()
