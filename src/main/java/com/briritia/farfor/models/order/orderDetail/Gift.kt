package com.briritia.farfor.models.order.orderDetail

/**
 * Plain class, not data, so equality compares references.
 */
class Gift(val product: GiftProduct, val id: Int, val quantity: Int)
