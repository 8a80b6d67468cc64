/*
 * Lists the calls the recovery screen accepts on top of IBaseMvpFragment. The interface-level
 * AddToEndSingleStrategy applies to any method without its own annotation. Both visibility methods
 * carry the tag "showPassword", and that tag is passed to their strategy class.
 */
package com.briritia.farfor.mvp.authorisation.recoverPassword

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.mvp.IBaseMvpFragment

@StateStrategyType(AddToEndSingleStrategy::class)
interface RecoverPasswordView : IBaseMvpFragment{
    @StateStrategyType(tag = "showPassword", value = AddToEndSingleByTagStateStrategy::class)
    fun showPassword()

    @StateStrategyType(tag = "showPassword", value = AddToEndSingleByTagStateStrategy::class)
    fun hidePassword()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showMessageWrongPassword(showMessage: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun authorizationComplete()
}
