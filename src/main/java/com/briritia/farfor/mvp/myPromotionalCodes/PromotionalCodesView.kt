/*
 * Declares the calls a presenter makes on the promotional-codes screen, each paired with a Moxy
 * strategy that decides whether the view state keeps it and replays it to a view that attaches
 * later.
 */
package com.briritia.farfor.mvp.myPromotionalCodes

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.mvp.IBaseMvpFragment
import com.briritia.farfor.mvp.baseViews.IPlaceholderShower
import com.briritia.farfor.mvp.myPromotionalCodes.model.PromotionalCodeListItem

interface PromotionalCodesView : IBaseMvpFragment, IPlaceholderShower {

    /**
     * Keeps only the newest list in the queue, so a reattached view is handed the last data sent.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun insertData(list: List<PromotionalCodeListItem>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun copyToClipboard(string: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showAboutPromotionalCodesDialog()

}
