/*
 * Gives Moxy a new LocationView$$State each time it asks for LocationPresenter's view state.
 */
package com.briritia.farfor.mvp.location

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `LocationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `LocationView$$State`()
    }
}
