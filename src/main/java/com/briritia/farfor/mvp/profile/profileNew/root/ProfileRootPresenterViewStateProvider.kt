/*
 * Supplies the MVP library with a fresh `ProfileFragmentView$$State` as ProfileRootPresenter's
 * view state.
 */
package com.briritia.farfor.mvp.profile.profileNew.root

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ProfileRootPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProfileFragmentView$$State`()
    }
}
