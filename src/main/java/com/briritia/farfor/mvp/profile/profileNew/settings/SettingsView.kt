/*
 * Declares the settings screen's view contract on top of the base fragment view; each call here
 * uses AddToEndSingleStrategy, so only the latest call of each method is replayed to a view.
 */
package com.briritia.farfor.mvp.profile.profileNew.settings

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.mvp.IBaseMvpFragment

interface SettingsView: IBaseMvpFragment {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateView()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun enableDateOfBirth(enable: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setPasswordError(error: Int?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setRepeatPasswordError(error: Int?)
}
