/*
 * Gives the framework a new PromotionsView state object whenever it asks for this presenter's view
 * state.
 */
package com.briritia.farfor.mvp.promotions

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PormotionsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PromotionsView$$State`()
    }
}
