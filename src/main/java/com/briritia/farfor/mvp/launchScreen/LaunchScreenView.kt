/*
 * Declares what the launch screen presenter can ask of its view, under Moxy state strategies: by
 * default a command replaces any earlier one with the same name and is replayed to views that
 * attach later.
 */
package com.briritia.farfor.mvp.launchScreen

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.models.Popup
import com.briritia.farfor.utils.appLink.screens.AppLinkScreen

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface LaunchScreenView : MvpView {
    /**
     * Both navigation commands are delivered once and then dropped, so a recreated view does not
     * reopen the activity.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openlanguageActivity()
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openChooseCityActivity()
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showPopups(popup: List<Popup>?)
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showMainScreen(openScreenCommand: AppLinkScreen?)
}
