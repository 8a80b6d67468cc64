/*
 * Three groups that each of StatusEnum's nine constants maps onto.
 */
package com.briritia.farfor.models.order.orderDetail

enum class SubOrderStatus {
    NEW,
    ACCEPTED,
    DONE
}
