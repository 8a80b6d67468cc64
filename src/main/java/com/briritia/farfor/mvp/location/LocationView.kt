/*
 * Declares the city-choice screen contract; each method's Moxy strategy decides how a presenter's
 * call is kept and replayed to a view that attaches later.
 */
package com.briritia.farfor.mvp.location

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.adapters.cityAdapter.CityVM
import com.briritia.farfor.adapters.cityAdapter.CountryVM
import com.briritia.farfor.mvp.IBaseMvpFragment

interface LocationView: IBaseMvpFragment {
    /**
     * AddToEndSingle keeps only the latest call of this method, so a view that attaches later
     * receives just the newest country list.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showCities(list: List<CountryVM>)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun autoLocateProgressBarVisible(visible: Boolean)
    /**
     * OneExecution replays this call once to the next attached view and then drops it, and the
     * Boolean callback is passed along unchanged.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun confirmCity(c: CityVM, callBackK: (Boolean) -> Unit)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessageCityNotFound(callBackK: (Boolean) -> Unit)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setMessageText(message: String?)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun rebind()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun drawGreenArrowInSearchField(draw: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun finishWithSuccess()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openRootActivity()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showErrorWhileLoadingCityList(show: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeApplication()
}
