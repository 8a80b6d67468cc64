/*
 * Declares the view calls of the promotion details screen on top of IBaseMvpFragment, with
 * AddToEndSingleStrategy as the default replay strategy.
 */
package com.briritia.farfor.mvp.promoton_details

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.models.promotion.PromotionModel
import com.briritia.farfor.mvp.IBaseMvpFragment

@StateStrategyType(AddToEndSingleStrategy::class)
interface PromotionDetailsView : IBaseMvpFragment {

    fun showPromotion(promotion: PromotionModel)

    /**
     * Clipboard copies are not kept for replay, so a view that attaches later does not repeat
     * them.
     */
    @StateStrategyType(SkipStrategy::class)
    fun copyPromotionCodeToClipboard(code: String)
}
