/*
 * Completion callback for delivery-time changes that ignores its result.
 */
package com.briritia.farfor.mvp.checkout

object CheckoutPresenterDeliveryTimeChangedCallback : (Boolean) -> Unit {

    override fun invoke(isCompleted: Boolean) {}
}
