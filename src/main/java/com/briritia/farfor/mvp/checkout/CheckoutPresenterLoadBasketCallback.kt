/*
 * When the basket load completes, sets the presenter's basketReady and silentErrorWasCaused flags;
 * false leaves both unchanged.
 */
package com.briritia.farfor.mvp.checkout

class CheckoutPresenterLoadBasketCallback(private val presenter: CheckoutPresenter) : (Boolean) -> Unit {

    override fun invoke(isCompleted: Boolean) {
        if (isCompleted) {
            presenter.basketReady = true
            presenter.silentErrorWasCaused = true
        }
    }
}
