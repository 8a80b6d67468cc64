/*
 * Gives Moxy a new CheckCodeFragmentView$$State, which records view commands for this presenter
 * and replays them to attached views.
 */
package com.briritia.farfor.mvp.authorisation.checkCode

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `CheckCodePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView?>? {
        return `CheckCodeFragmentView$$State`()
    }

}
