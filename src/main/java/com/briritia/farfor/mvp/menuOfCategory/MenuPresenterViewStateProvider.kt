/*
 * Supplies MenuPresenter's view state by returning a new `MenuView$$State` from getViewState.
 */
package com.briritia.farfor.mvp.menuOfCategory

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `MenuPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MenuView$$State`()
}
