/*
 * Sends add-to-cart, checkout-start and purchase events to Firebase Analytics. One
 * FirebaseAnalytics instance is fetched from the context at construction and used by all three
 * methods. Item lists become arrays of Bundles holding id and name. These arrays sit in an outer
 * Bundle with value and currency. Purchase also carries a fixed affiliation, transaction id and
 * coupon.
 */
package com.briritia.farfor.data.google_analytics

import android.content.Context
import android.os.Bundle
import com.briritia.farfor.data.google_analytics.model.GoogleAnalyticsAddToCart
import com.briritia.farfor.data.google_analytics.model.GoogleAnalyticsPurchase
import com.google.firebase.analytics.FirebaseAnalytics

class GoogleAnalyticsWrapper(
    val context: Context
) : IGoogleAnalytics{


    /**
     * Assigned in init, so it is ready before any method runs.
     */
    private val firebaseAnalytics: FirebaseAnalytics
    /**
     * Sent as the affiliation on every purchase event.
     */
    private val AFFILATION_ANDROID = "android app"

    init {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    override fun addToCart(addToCart: GoogleAnalyticsAddToCart) {
        // The single item is wrapped in a list so it can be built like the purchase items, which
        // gives a one-element array.
        val items = listOf(addToCart.item).map {
            val bundle = Bundle()
            bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, it.id)
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, it.name)
            bundle
        }
        val bundle = Bundle()
        bundle.putFloat(FirebaseAnalytics.Param.VALUE, addToCart.price)
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, addToCart.currency)
        // Bundle is Parcelable, so the item Bundles can be stored as a Parcelable array.
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items.toTypedArray())

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle)
    }

    override fun beginCheckout() {
        // The event is logged with no parameters.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, null)
    }

    override fun purchase(purchase: GoogleAnalyticsPurchase) {

        // An empty items list still yields an empty array under ITEMS.
        val items = purchase.items.map {
            val bundle = Bundle()
            bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, it.id)
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, it.name)
            bundle
        }
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.AFFILIATION, AFFILATION_ANDROID)
        bundle.putFloat(FirebaseAnalytics.Param.VALUE, purchase.price)
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, purchase.currency)
        // The transaction id is stored as an Int.
        bundle.putInt(FirebaseAnalytics.Param.TRANSACTION_ID, purchase.transactionId)
        bundle.putString(FirebaseAnalytics.Param.COUPON, purchase.coupon)
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items.toTypedArray())

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
    }
}
