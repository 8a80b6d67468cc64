/*
 * Supplies the view-state for PizzaBuilderPresenter by returning a new PizzaBuilderView$$State on
 * each call.
 */
package com.briritia.farfor.mvp.half_pizza_counstuctor

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PizzaBuilderPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PizzaBuilderView$$State`()
    }

}
