/*
 * Gives the library a new OrderMessageView$$State on each call to serve as OrderMessagePresenter's
 * view state.
 */
package com.briritia.farfor.mvp.checkout.fragments.addtitionalOrderMessage

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `OrderMessagePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OrderMessageView$$State`()
    }
}
