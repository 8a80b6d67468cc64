/*
 * Bonus figures for an order; either value may be absent.
 */
package com.briritia.farfor.models.order.orderDetail

data class BonusDetailedModel(val charged: Int?, val paid : Float?)
