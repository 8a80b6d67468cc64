/*
 * Supplies the presenter's view state: each getViewState call returns a new
 * BasketScreenView$$State.
 */
package com.briritia.farfor.mvp.basketScreen

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `BasketScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BasketScreenView$$State`()
    }
}
