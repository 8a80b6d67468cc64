package com.briritia.farfor.mvp.orderDetail

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * Gives Moxy a new OrderDetailView$$State for each OrderDetilPresenter; the presenter's view
 * commands go through it.
 */
class `OrderDetilPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OrderDetailView$$State`()
    }
}
