package com.briritia.farfor.mvp.myPromotionalCodes

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy finds this class by its generated name
class `MyPromotionalCodesPresenter$$ViewStateProvider` : ViewStateProvider() {


    override fun getViewState(): MvpViewState<out MvpView> {
        // Each call builds a new state object, so presenters never share one.
        return `PromotionalCodesView$$State`()
    }

}
