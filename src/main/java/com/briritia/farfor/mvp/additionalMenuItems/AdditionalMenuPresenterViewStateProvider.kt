/*
 * Gives Moxy a new AdditionalMenuView$$State to use as this presenter's view state.
 */
package com.briritia.farfor.mvp.additionalMenuItems

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AdditionalMenuPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AdditionalMenuView$$State`()
    }
}
