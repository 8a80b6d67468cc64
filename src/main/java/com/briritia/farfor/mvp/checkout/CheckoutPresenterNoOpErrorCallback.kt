/*
 * Error callback for the checkout presenter that discards every error.
 */
package com.briritia.farfor.mvp.checkout

object CheckoutPresenterNoOpErrorCallback : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {}
}
