/*
 * When the user-info load completes, sets the presenter's userReady and silentErrorWasCaused
 * flags; false leaves both unchanged.
 */
package com.briritia.farfor.mvp.checkout

class CheckoutPresenterLoadUserInfoCallback(private val presenter: CheckoutPresenter) : (Boolean) -> Unit {

    override fun invoke(isCompleted: Boolean) {
        if (isCompleted) {
            presenter.userReady = true
            presenter.silentErrorWasCaused = true
        }
    }
}
