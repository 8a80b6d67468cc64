// Stand-in for the Facebook SDK's app event names (see AppEventsLogger.kt).
package com.facebook.appevents

object AppEventsConstants {
    const val EVENT_NAME_ADDED_TO_CART = "fb_mobile_add_to_cart"
    const val EVENT_NAME_INITIATED_CHECKOUT = "fb_mobile_initiated_checkout"
    const val EVENT_PARAM_CONTENT_ID = "fb_content_id"
    const val EVENT_PARAM_CURRENCY = "fb_currency"
    const val EVENT_PARAM_VALUE_TO_SUM = "_valueToSum"
}
