/*
 * Supplies this presenter's view state; each call to getViewState returns a new
 * AddressesListView$$State.
 */
package com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AddressesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `AddressesListView$$State`()
}
