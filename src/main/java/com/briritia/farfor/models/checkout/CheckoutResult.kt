/*
 * Holds the outcome of placing an order: its id, price, earned bonuses and whether payment is
 * still pending.
 */
package com.briritia.farfor.models.checkout

import com.briritia.farfor.models.BaseModel

data class CheckoutResult(
    val client_has_email: Boolean,
    val order_id: Int,
    val order_price: Float,
    val order_repeat_minutes: Int?,
    val received_bonuses: Int,
    val redirect_url: RedirectUrl?,
    val waits_payment: Boolean
) : BaseModel()
