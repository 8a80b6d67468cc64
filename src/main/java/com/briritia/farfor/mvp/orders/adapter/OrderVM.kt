/*
 * Holds display-ready order fields; areItemsTheSame matches two items by orderId alone, so an
 * order whose other fields change still counts as the same row.
 */
package com.briritia.farfor.mvp.orders.adapter

import com.briritia.farfor.adapters.smartAdapter.ISmartModel

data class OrderVM(
    val orderId: Int,
    val orderNumber: String,
    val orderDate: String,
    val orderStatus: String,
    val orderStatusValue: Boolean,
    val price: String
) : ISmartModel {

    override fun areItemsTheSame(other: Any): Boolean {
        return when (other) {
            is OrderVM -> orderId == other.orderId
            else -> false
        }
    }
}
