/*
 * Completion callback for delivery-time reloads that ignores whether they completed.
 */
package com.briritia.farfor.mvp.checkout

object CheckoutPresenterReloadDeliveryTimeCallback : (Boolean) -> Unit {

    override fun invoke(isCompleted: Boolean) {}
}
