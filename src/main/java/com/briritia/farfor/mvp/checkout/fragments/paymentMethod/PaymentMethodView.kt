/*
 * Declares what the payment-method screen can be told: the total to pay, whether exchange is
 * enabled, the selected exchange, an exchange-selection prompt and the enabled payment methods.
 */
package com.briritia.farfor.mvp.checkout.fragments.paymentMethod

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.models.Payment.PaymentMethodId

@StateStrategyType(AddToEndSingleStrategy::class)
interface PaymentMethodView: MvpView {
    fun showTotalPay(total: Float)
    fun setExachangeEnabled(enabled: Boolean)
    fun setSelectedExchange(exchange: Int?)
    /**
     * Executed once and not replayed when a view reattaches, so the prompt does not reopen; the
     * other calls keep only their latest value for replay.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showExchangeSelection(items: List<Int>, selected: Int?)
    fun setEnabledPaymentMethods(list: List<PaymentMethodId>)
}
