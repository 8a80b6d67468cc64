/*
 * Bonuses screen view contract: the base fragment calls plus one call that shows bonus content.
 */
package com.briritia.farfor.mvp.bonusesScreen

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.mvp.IBaseMvpFragment

interface BonusScreenView : IBaseMvpFragment {
    /**
     * Keeps only the latest content for replay to a reattached view.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBonuses(content: String)
}
