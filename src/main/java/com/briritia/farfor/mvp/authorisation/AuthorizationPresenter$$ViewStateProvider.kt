/*
 * Supplies the view state for AuthorizationPresenter by returning a fresh
 * `AuthorizationView$$State` each time getViewState is called.
 */
package com.briritia.farfor.mvp.authorisation

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `AuthorizationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AuthorizationView$$State`()
    }
}
