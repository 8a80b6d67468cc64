/*
 * Declares the calls that belong to the menu view itself, each with its Moxy state strategy, on
 * top of IBaseMvpFragment.
 */
package com.briritia.farfor.mvp.additionalMenuItems

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.models.Language
import com.briritia.farfor.mvp.IBaseMvpFragment

interface AdditionalMenuView : IBaseMvpFragment {

    /**
     * Only the latest menu call is kept and replayed to a reattached view.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showMenu(languageSupport: Boolean, chatSupport: Boolean, currentLanguage: Language?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLanguagesList(list: List<Language>, selected: Language?)
}
