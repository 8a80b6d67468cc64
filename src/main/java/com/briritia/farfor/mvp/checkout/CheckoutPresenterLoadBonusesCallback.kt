/*
 * When the bonuses load completes, sets the presenter's bonusesReady and silentErrorWasCaused
 * flags; false leaves both unchanged.
 */
package com.briritia.farfor.mvp.checkout

class CheckoutPresenterLoadBonusesCallback(private val presenter: CheckoutPresenter) : (Boolean) -> Unit {

    override fun invoke(isCompleted: Boolean) {
        if (isCompleted) {
            presenter.bonusesReady = true
            presenter.silentErrorWasCaused = true
        }
    }
}
