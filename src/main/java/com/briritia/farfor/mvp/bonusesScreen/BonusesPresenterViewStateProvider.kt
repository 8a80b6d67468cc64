/*
 * Gives BonusesPresenter a new BonusScreenView$$State, the Moxy view state that records view
 * commands and replays them to attached views.
 */
package com.briritia.farfor.mvp.bonusesScreen

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `BonusesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BonusScreenView$$State`()
    }
}
