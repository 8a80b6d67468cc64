/*
 * Gives the Moxy framework the view state for DishDetailPresenter by creating a new
 * DishDetailView$$State on every call.
 */
package com.briritia.farfor.mvp.dishDetailsScreen

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `DishDetailPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `DishDetailView$$State`()
    }

}
