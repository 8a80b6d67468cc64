/*
 * Purchase analytics event holding every bought product line with the transaction id, currency and
 * price; coupon and shipping price may be null.
 */
package com.briritia.farfor.data.google_analytics.model

class GoogleAnalyticsPurchase(
    val coupon: String?,
    val currency: String,
    val items: List<GoogleAnalyticsProductItem>,
    val transactionId: Int,
    val shippingPrice: Float?,
    val price: Float
)
