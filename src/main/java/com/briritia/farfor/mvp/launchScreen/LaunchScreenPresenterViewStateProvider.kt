/*
 * Supplies the view state for LaunchScreenPresenter by creating a new LaunchScreenView$$State on
 * every call.
 */
package com.briritia.farfor.mvp.launchScreen

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `LaunchScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `LaunchScreenView$$State`()
    }
}
