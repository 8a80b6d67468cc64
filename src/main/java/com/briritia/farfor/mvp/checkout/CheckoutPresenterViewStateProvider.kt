/*
 * Hands Moxy a new CheckoutPresenterView$$State whenever the checkout presenter's view state is
 * requested.
 */
package com.briritia.farfor.mvp.checkout

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `CheckoutPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
        `CheckoutPresenterView$$State`()
}
