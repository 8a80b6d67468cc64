package com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * Gives Moxy the view state that records AddressForDeliveryView commands for this presenter.
 */
class `AddressesForDeliveryPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AddressForDeliveryView$$State`()
    }
}
