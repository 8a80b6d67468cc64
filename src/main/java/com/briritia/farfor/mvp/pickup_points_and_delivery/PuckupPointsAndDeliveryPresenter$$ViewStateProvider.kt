/*
 * Hands the MVP framework a new PickupPointsAndDeliveryView$$State each time it requests a view
 * state for this presenter.
 */
package com.briritia.farfor.mvp.pickup_points_and_delivery

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `PuckupPointsAndDeliveryPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `PickupPointsAndDeliveryView$$State`()
    }
}
