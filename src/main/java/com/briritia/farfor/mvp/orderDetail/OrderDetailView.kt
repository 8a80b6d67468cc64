/*
 * Declares the calls the order-detail presenter makes on its screen, each marked with a Moxy state
 * strategy that decides whether the view state keeps the call for a view that attaches later.
 * Lasting screen state, such as statuses, items, timer text and button visibility, uses
 * AddToEndSingleStrategy, so a newly attached view is given only the latest call of each such
 * method. One-off actions, such as dialogs and phone or browser launches, use
 * OneExecutionStateStrategy. openBasket uses SkipStrategy.
 */
package com.briritia.farfor.mvp.orderDetail

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.mvp.IBaseMvpFragment
import com.briritia.farfor.mvp.orderDetail.adapter.additionals.AddititiveVM
import com.briritia.farfor.mvp.orderDetail.adapter.gifts.adapter.GiftVM
import com.briritia.farfor.mvp.orderDetail.adapter.orderItem.OrderItemVM
import com.briritia.farfor.mvp.orderDetail.adapter.status.StatusVM
import com.briritia.farfor.utils.view.orderInformation.CheckoutInformationModel

interface OrderDetailView : IBaseMvpFragment {

    /**
     * Passed to showTimerOrRepeatButton, one of the three values per call; under
     * AddToEndSingleStrategy only the last value sent is restored.
     */
    enum class TimerOrRepeatButton {
        TIMER, REPEAT, HIDE_ALL
    }

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showStatuses(statuses: List<StatusVM>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showOrderDetails(checkoutInformationModel: CheckoutInformationModel)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showOrderItems(items: List<OrderItemVM>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setDate(date: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setOrderNumber(number: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setTimerImage(image: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setTimerText(text: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showCancelButton(enable: Boolean)

    /**
     * With OneExecutionStateStrategy, a call made while no view is attached is held and delivered
     * once when a view attaches, then dropped, so the action does not repeat on a later reattach.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPhone(phone: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showOrderCanceledMessage()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMenagerNotCalledMessage(phone: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessageDialogStyled(message: String, onResult: (Boolean) -> Unit)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showAppologiesMessage(title: String, html: String, onClick: () -> Unit)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openBrowser(url: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showWriteOrderReview(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showChatButton(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTimerOrRepeatButton(timerOrRepeatButton: TimerOrRepeatButton)

    /**
     * SkipStrategy keeps nothing, so a call made while no view is attached is lost.
     */
    @StateStrategyType(SkipStrategy::class)
    fun openBasket()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setAdditionals(addititives: List<AddititiveVM>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setGifts(gifts: List<GiftVM>)

    /**
     * A null model is recorded and replayed like any other value, and it replaces an earlier saved
     * showMatch call.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showMatch(mathVM : OrderDetailInteractor.MathVM?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openWebPayScreen(url : String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPayOnlineButton(show : Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun reopenScreen(orderId: Int)

}
