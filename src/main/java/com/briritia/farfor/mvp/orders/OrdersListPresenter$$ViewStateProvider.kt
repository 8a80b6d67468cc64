/*
 * Supplies Moxy with a new OrdersListView$$State on every call, which serves as
 * OrdersListPresenter's view state.
 */
package com.briritia.farfor.mvp.orders

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `OrdersListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `OrdersListView$$State`()
}
