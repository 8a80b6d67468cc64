/*
 * Gives Moxy a new WebViewWithCookieView$$State on each call, which becomes the presenter's
 * viewState.
 */
package com.briritia.farfor.mvp.web_view_with_cookie

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `WebViewWithCookiePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `WebViewWithCookieView$$State`()
    }
}
