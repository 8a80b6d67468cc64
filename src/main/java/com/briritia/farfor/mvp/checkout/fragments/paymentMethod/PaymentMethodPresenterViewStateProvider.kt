/*
 * Gives the MVP library a new PaymentMethodView$$State to use as this presenter's view state.
 */
package com.briritia.farfor.mvp.checkout.fragments.paymentMethod

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PaymentMethodPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PaymentMethodView$$State`()
    }
}
