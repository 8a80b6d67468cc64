/*
 * Holds amount, currency code and content id for an add-to-cart event.
 */
package com.briritia.farfor.data.facebook.model

class AddToCartEventData(
    val valueToSum: Float,
    val currency: String,
    val contentId: Long
)
