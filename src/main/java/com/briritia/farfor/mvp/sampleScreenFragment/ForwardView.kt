/*
 * Defines the view contract for showing chain text; under AddToEndSingleStrategy only the latest
 * setChainText command stays queued for replay.
 */
package com.briritia.farfor.mvp.sampleScreenFragment

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ForwardView : MvpView {
    fun setChainText(chainText: String)
}
