/*
 * Declares the authorisation screen's view contract. Methods without their own annotation fall
 * back to the interface-level AddToEndSingleStrategy.
 */
package com.briritia.farfor.mvp.authorisation

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.mvp.IBaseMvpFragment

@StateStrategyType(AddToEndSingleStrategy::class)
interface AuthorizationView : IBaseMvpFragment {
    /**
     * showPhone and showPassword share the "mode" tag, so the by-tag strategy groups them as one
     * input mode.
     */
    @StateStrategyType(tag = "mode", value = AddToEndSingleByTagStateStrategy::class)
    fun showPhone(mask: String)

    @StateStrategyType(tag = "mode", value = AddToEndSingleByTagStateStrategy::class)
    fun showPassword()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showErrorMessage(messageId: Int?)
}
