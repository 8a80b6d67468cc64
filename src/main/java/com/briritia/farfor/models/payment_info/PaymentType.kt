/*
 * Describes one payment method, with flags marking card and online payment.
 */
package com.briritia.farfor.models.payment_info

data class PaymentType(
    val description: String?,
    val is_card: Boolean,
    val is_online: Boolean,
    val title: String,
    val url: String
)
