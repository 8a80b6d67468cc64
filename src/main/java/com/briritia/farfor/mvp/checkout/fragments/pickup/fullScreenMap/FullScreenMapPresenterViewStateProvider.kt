/*
 * Gives the MVP library a new FullScreenMapView$$State, which acts as FullScreenMapPresenter's
 * viewState.
 */
package com.briritia.farfor.mvp.checkout.fragments.pickup.fullScreenMap

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

public class `FullScreenMapPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?>? { return `FullScreenMapView$$State`() }
}
