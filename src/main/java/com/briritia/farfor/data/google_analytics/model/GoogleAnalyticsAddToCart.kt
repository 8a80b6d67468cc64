/*
 * Add-to-cart analytics event data: the currency, a single product line and its price.
 */
package com.briritia.farfor.data.google_analytics.model

class GoogleAnalyticsAddToCart(
    val currency: String,
    val item: GoogleAnalyticsProductItem,
    val price: Float
)
