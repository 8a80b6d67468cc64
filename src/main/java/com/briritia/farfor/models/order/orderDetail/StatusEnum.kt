/*
 * Maps each JSON status string to a constant and folds the nine constants into three
 * SubOrderStatus groups: new stays NEW, completed and rejected become DONE, and every other
 * status, such as paying or cooking, becomes ACCEPTED.
 */
package com.briritia.farfor.models.order.orderDetail

import com.google.gson.annotations.SerializedName

enum class StatusEnum(val subStatus: SubOrderStatus) {
    @SerializedName("new")
    NEW(SubOrderStatus.NEW),
    @SerializedName("accepted")
    ACCREPTERD(SubOrderStatus.ACCEPTED),
    @SerializedName("kitchen")
    KITCHEN(SubOrderStatus.ACCEPTED),
    @SerializedName("delivery")
    DELIVERY(SubOrderStatus.ACCEPTED),
    @SerializedName("delivered")
    DELIVERED(SubOrderStatus.ACCEPTED),
    @SerializedName("completed")
    COPLENTED(SubOrderStatus.DONE),
    @SerializedName("rejected")
    REJECTED(SubOrderStatus.DONE),
    @SerializedName("paying")
    PAYING(SubOrderStatus.ACCEPTED),
    @SerializedName("cooking")
    COOKING(SubOrderStatus.ACCEPTED)
}
