/*
 * Delivery terms for one method, plus a flag for when that method is unavailable.
 */
package com.briritia.farfor.models.delivery

class DeliveryInfo(
    val price: Float?,
    val minCost: Float?,
    val deliveryTime: Int?,
    val type: DeliveryType,
    val deliveryNotAvailable: Boolean
)
