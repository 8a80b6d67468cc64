/*
 * Supplies Moxy with a new BottomNavigationView$$State whenever a view state is needed for
 * BottomNavigationPresenter.
 */
package com.briritia.farfor.mvp.botomNavigation

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `BottomNavigationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BottomNavigationView$$State`()
    }

}
