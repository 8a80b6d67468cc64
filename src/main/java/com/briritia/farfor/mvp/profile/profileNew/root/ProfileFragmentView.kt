/*
 * Declares the Moxy view for the profile screen: account lines, name and phone use
 * AddToEndSingleStrategy so the latest value is replayed to a reattached view, while the styled
 * dialog is delivered only once.
 */
package com.briritia.farfor.mvp.profile.profileNew.root

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.mvp.IBaseMvpFragment

interface ProfileFragmentView : IBaseMvpFragment{
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAccountInformation(infromation: List<Pair<Int, String>>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessageDialogStyled(message: String, onResult: (Boolean) -> Unit)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProfileName(string: String?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProfilePhone(string: String?)
}
