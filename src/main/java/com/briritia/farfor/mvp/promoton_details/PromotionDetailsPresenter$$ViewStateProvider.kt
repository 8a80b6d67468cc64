/*
 * Supplies the presenter with a fresh PromotionDetailsView$$State that queues and replays its view
 * commands.
 */
package com.briritia.farfor.mvp.promoton_details

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `PromotionDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PromotionDetailsView$$State`()
    }
}
