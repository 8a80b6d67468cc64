/*
 * Provides the MVP library with this presenter's view state, returning a new
 * DeliveryTimeSelectionView$$State on each call.
 */
package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `DeliveryTimeSelectionPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
       return `DeliveryTimeSelectionView$$State`()
    }
}
