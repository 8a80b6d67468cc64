/*
 * Holds amount, currency code and content id for a purchase event.
 */
package com.briritia.farfor.data.facebook.model

class PurchaseEventData(
    val valueToSum: Float,
    val currency: String,
    val contentId: Long
)
