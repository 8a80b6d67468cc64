/*
 * Declares the two commands the presenter sends to the bottom navigation screen. With
 * AddToEndSingleStrategy, the view state keeps only the latest call of each command and replays it
 * to a view that attaches later.
 */
package com.briritia.farfor.mvp.botomNavigation

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface BottomNavigationView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupMenuItem(tabScreen: TabScreens, navigateToHome: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setUserLogined(logined: Boolean)
}
