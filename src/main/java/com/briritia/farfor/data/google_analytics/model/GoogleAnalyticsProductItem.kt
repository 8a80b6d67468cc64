/*
 * One product line for analytics events, made of its id, name and quantity.
 */
package com.briritia.farfor.data.google_analytics.model

class GoogleAnalyticsProductItem(
    val id: Int,
    val name: String,
    val quantity: Int
)
