/*
 * Holds amount and currency code for a checkout-start event.
 */
package com.briritia.farfor.data.facebook.model

class InitiatedChecoutData(
    val valueToSum: Float,
    val currency: String
)
