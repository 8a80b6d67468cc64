// Stand-in for the Facebook SDK's app events logger (analytics; the served SDK reaches Facebook's servers and needs
// the old support library). Records the events and purchases it is given.
package com.facebook.appevents

import android.content.Context
import android.os.Bundle
import java.math.BigDecimal
import java.util.Collections
import java.util.Currency

class AppEventsLogger private constructor() {

    companion object {
        /** Every event logged, in order: its name and its parameters. */
        val events: MutableList<Pair<String, Bundle?>> = Collections.synchronizedList(mutableListOf())

        @JvmStatic
        fun newLogger(context: Context): AppEventsLogger = AppEventsLogger()
    }

    fun logEvent(eventName: String, parameters: Bundle?) {
        events.add(eventName to parameters)
    }

    fun logPurchase(purchaseAmount: BigDecimal, currency: Currency) {
        events.add("fb_mobile_purchase" to Bundle().apply {
            putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency.currencyCode)
            putString("_valueToSum", purchaseAmount.toPlainString())
        })
    }
}
