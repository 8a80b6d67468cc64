/*
 * Describes an additive attached to an order item, with its price kept as text.
 */
package com.briritia.farfor.models.order.orderDetail

import com.briritia.farfor.models.order.OrderProduct

data class Additive(val id : Int, val price : String, val product: OrderProduct, val quantity : Int)
