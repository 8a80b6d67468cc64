/*
 * Gives each BasketAuthorisationPresenter a new AuthorizationView$$State to hold its view
 * commands.
 */
package com.briritia.farfor.mvp.authorisation

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `BasketAuthorisationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AuthorizationView$$State`()
    }
}
