/*
 * Lists the screen's own commands and the Moxy state strategy for each one; the strategy decides
 * how a call is kept and replayed when a view attaches again.
 */
package com.briritia.farfor.mvp.authorisation.checkCode

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.mvp.IBaseMvpFragment

interface CheckCodeFragmentView : IBaseMvpFragment {

    /**
     * setCallPhone and setSms share the tag mode and the same strategy.
     */
    @StateStrategyType(AddToEndSingleByTagStateStrategy::class, tag = "mode")
    fun setCallPhone()

    @StateStrategyType(AddToEndSingleByTagStateStrategy::class, tag = "mode")
    fun setSms()

    /**
     * This call has no annotation, and its command class uses AddToEndStrategy, so every tick is
     * queued.
     */
    fun setTimer(timerCounter: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun enableResendButtin(enabled: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showIncorrectCode(show: Boolean)
}
