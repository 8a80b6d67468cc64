/*
 * Declares the calls a presenter can make on the delivery time selection screen, each tagged with
 * a Moxy state strategy. The two dialog calls use OneExecutionStateStrategy, so a dialog is not
 * reopened when a view reattaches. Every other call uses AddToEndSingleStrategy, so the view state
 * keeps only the newest call of each kind and replays it. DeliveryTimeSelectionView$$State
 * hardcodes the same strategies in its commands, so any change here needs the same change there.
 */
package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.adapter.TimeViewModel
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.DeliveryInfoMessage
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.SelectedDateTime
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.ViewVisibility
import com.briritia.farfor.utils.model.time.MyDate

interface DeliveryTimeSelectionView : MvpView {

    /**
     * One-shot: runs on the views attached when it is called, or once on the next attach, and is
     * not restored after that.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTimesDialog(list: List<TimeViewModel>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDateDialog(myDate: MyDate)

    /**
     * Only the latest date string is kept for replay after a reattach.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setDate(date: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTime(time: String)

    /**
     * setTimeEnabledLight and setTimeEnabledCompletly are separate commands, so the last value of
     * each is restored independently.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setTimeEnabledLight(timeEnabled: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setTimeEnabledCompletly(timeEnabled: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setDeliveryInfoMessage(deliveryInfoMessage: DeliveryInfoMessage)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setDeliveryInfoMessageVisibility(visible: ViewVisibility)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setAdditionalTimesVisibility(visible: ViewVisibility)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setAdditionalTimesData(times: List<TimeViewModel>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setWarningText(message: String?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDateAndTimeInputs(visible: ViewVisibility)

    /**
     * Null is a valid argument and is replayed like any other value, replacing an earlier
     * selection.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onNewDateAndTimeSelected(timeAndDateTime: SelectedDateTime?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setErrorMessage(message: String?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setVisibilityOfTimeModeSelector(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setWarningTextColorRed(set: Boolean)
}
