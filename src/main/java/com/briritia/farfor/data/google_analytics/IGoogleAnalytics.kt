/*
 * Declares the Firebase commerce events: add to cart, checkout start without data, and purchase.
 */
package com.briritia.farfor.data.google_analytics

import com.briritia.farfor.data.google_analytics.model.GoogleAnalyticsAddToCart
import com.briritia.farfor.data.google_analytics.model.GoogleAnalyticsPurchase

interface IGoogleAnalytics {
    fun addToCart(addToCart: GoogleAnalyticsAddToCart)
    fun beginCheckout()
    fun purchase(purchase: GoogleAnalyticsPurchase)
}
