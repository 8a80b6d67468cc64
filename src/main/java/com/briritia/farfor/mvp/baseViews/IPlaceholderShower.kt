/*
 * Lets a presenter toggle a screen's placeholder; AddToEndSingle replays only the latest choice to
 * a reattached view.
 */
package com.briritia.farfor.mvp.baseViews

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface IPlaceholderShower {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPlaceholder(show: Boolean)
}
