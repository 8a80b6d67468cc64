/*
 * Collects the data for placing an order, where additives, gifts, bonus, cash_amount,
 * number_of_persons and notes have defaults and everything else must be passed.
 */
package com.briritia.farfor.models.checkout

data class CheckoutModel(
    val additives: List<Additive> = listOf(),
    val bonus: Int = 0,
    val cash_amount: Int = 0,
    val delivery: Delivery,
    val gifts: List<Gift> = listOf(),
    val notification_type: NotificationType,
    val number_of_persons: Int = 0,
    val payment_method: String?,
    val payment_type: String,
    val phone: String?,
    val source: String,
    val username: String?,
    val notes: String? = null
)
