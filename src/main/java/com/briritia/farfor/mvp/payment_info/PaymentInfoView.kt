/*
 * Declares the view contract for HTML content and a progress toggle; the other methods the state
 * class overrides come through IBaseMvpFragment.
 */
package com.briritia.farfor.mvp.payment_info

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.mvp.IBaseMvpFragment

interface PaymentInfoView : IBaseMvpFragment {
    /**
     * With AddToEndSingleStrategy, only the latest call of each method is replayed to a view.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setHtml(html: String)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean)
}
