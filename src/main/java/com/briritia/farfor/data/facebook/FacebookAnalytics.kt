/*
 * Reports purchase, add-to-cart and checkout-start events to the Facebook App Events logger. The
 * logger is created once from the context at construction and shared by every method. Each method
 * copies currency, amount and, where present, a content id into its event, then writes a debug log
 * line.
 */
package com.briritia.farfor.data.facebook

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.briritia.farfor.data.facebook.model.AddToCartEventData
import com.briritia.farfor.data.facebook.model.InitiatedChecoutData
import com.briritia.farfor.data.facebook.model.PurchaseEventData
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency

class FacebookAnalytics(
    context: Context
): IFacebookAnalytics {

    private val logger: AppEventsLogger = AppEventsLogger.newLogger(context)

    override fun purchase(purchaseEventData: PurchaseEventData){
        val params = Bundle()
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, purchaseEventData.currency)
        params.putLong(AppEventsConstants.EVENT_PARAM_CONTENT_ID, purchaseEventData.contentId)
        params.putDouble(AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM, purchaseEventData.valueToSum.toDouble())
        // Going through the Float's text keeps its printed decimal, so 12.5f becomes BigDecimal
        // 12.5 rather than a long binary expansion. Currency.getInstance throws
        // IllegalArgumentException for a code that is not ISO 4217.
        logger.logPurchase(BigDecimal(purchaseEventData.valueToSum.toString()), Currency.getInstance(purchaseEventData.currency))
        Log.d("FacebookAnalytics", "purchase")
    }

    override fun addToCart(data: AddToCartEventData){
        val params = Bundle()
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, data.currency)
        params.putLong(AppEventsConstants.EVENT_PARAM_CONTENT_ID, data.contentId)
        // Widening Float to Double keeps the binary value, so 0.1f is sent as 0.10000000149011612.
        params.putDouble(AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM, data.valueToSum.toDouble())
        // The event uses the SDK's standard add-to-cart name with the bundle attached.
        logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, params)
        Log.d("FacebookAnalytics", "addToCart")
    }

    /**
     * This event carries no content id, only currency and amount.
     */
    override fun initiatedCheckout(data: InitiatedChecoutData) {
        val params = Bundle()
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, data.currency)
        params.putDouble(AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM, data.valueToSum.toDouble())
        logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, params)
        Log.d("FacebookAnalytics", "initiatedCheckout")
    }
}
