/*
 * Declares the promotions screen's view calls with the Moxy strategy for each: the list, archive
 * flag and rules text keep their latest value for replay, while stopLoading and scrollToAboutBlock
 * are delivered once.
 */
package com.briritia.farfor.mvp.promotions

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.mvp.IBaseMvpFragment
import com.briritia.farfor.mvp.promotions.model.PromotionListItem

interface PromotionsView : IBaseMvpFragment {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showActions(actions: List<PromotionListItem>)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setArchiveAvailable(available: Boolean)
    /**
     * Delivered once, so a recreated view neither stops loading nor scrolls again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun stopLoading()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setRulesText(text: String)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun scrollToAboutBlock()
}
