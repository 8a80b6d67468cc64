/*
 * Holds one order line for display; price and count arrive already formatted as strings.
 */
package com.briritia.farfor.mvp.orderDetail.adapter.orderItem

class OrderItemVM(
    val id: Int,
    val title: String,
    val price: String,
    val count: String,
    val image: String?
) {

}
