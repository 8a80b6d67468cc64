/*
 * Supplies the Moxy view state for PickupPresenter, creating a new PickupView$$State on each call.
 */
package com.briritia.farfor.mvp.checkout.fragments.pickup

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PickupPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PickupView$$State`()
    }
}
