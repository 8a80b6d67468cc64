/*
 * Names the app's tabs, each with a screenName string; phoneNumberEntered takes one as its page
 * argument.
 */
package com.briritia.farfor.utils.metric

enum class ApplicationTab(val screenName: String) {
    BASKET("basket"),
    MY_ORDERS("my_orders"),
    PROFILE("login"),
    PROMOTIONS("PROMOTIONS"),
    CATEGORIES("CATEGORIES"),
    ADDITIONAL_SCREEN("ADDITIONAL"),
}
