/*
 * Summary of an order's money, payment, contact and status fields, read from JSON whose snake_case
 * keys are mapped by SerializedName.
 */
package com.briritia.farfor.models.order.orderDetail

import com.briritia.farfor.models.Payment.PaymentMethodId
import com.google.gson.annotations.SerializedName

/**
 * deliveryCost, paymentMethod, persons, phone and status are nullable, so callers must handle
 * missing values; short_change has no annotation, so its own name serves as the key.
 */
data class Order(@SerializedName("cash_price")
                 val cashPrice: Float = 0f,

                 val client: String,

                 @SerializedName("delivery_cost")
                 val deliveryCost: Float?,

                 @SerializedName("payment_method")
                 val paymentMethod: PaymentMethodId?,

                 @SerializedName("payment_method_label")
                 val paymentMethod_label: String,

                 val persons: Int?,

                 val phone: String?,

                 val short_change: Int,

                 val status: StatusEnum?,

                 @SerializedName("status_label")
                 val statusLabel: String,

                 @SerializedName("total_amount")
                 val totalAmount: Float = 0f)
