/*
 * Delivery cost and minimum order cost, received as strings, with the minimum mapped from
 * min_cost.
 */
package com.briritia.farfor.models.delivery

import com.google.gson.annotations.SerializedName

class DeliveryPriceModel(
    val cost: String?,
    @SerializedName("min_cost") val minCost: String?
)
