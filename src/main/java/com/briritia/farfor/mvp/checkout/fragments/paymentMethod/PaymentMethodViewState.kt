/*
 * Queues every PaymentMethodView call as a Moxy command so it can be replayed to views that attach
 * later. Each method wraps its arguments in a command and registers it with the command queue. It
 * then forwards the call to every attached view and finally reports the command as applied. The
 * strategy named on each command decides whether the queue keeps it for replay or drops it after
 * delivery.
 */
package com.briritia.farfor.mvp.checkout.fragments.paymentMethod

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.briritia.farfor.models.Payment.PaymentMethodId

class `PaymentMethodView$$State` : MvpViewState<PaymentMethodView>(), PaymentMethodView {
    /**
     * True when no view is attached; mViews comes from MvpViewState and is checked for null as
     * well as empty.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()
    override fun showTotalPay(total: Float) {
        val command = ShowTotalPayCommand(total)
        // Registering before the view check queues the command even while no view is attached, so
        // the next view to attach still receives it.
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, so a one-shot command stays queued until a view
        // actually receives it.
        if (hasNotView()) return

        for (view in mViews) view.showTotalPay(total)

        mViewCommands.afterApply(command)
    }

    override fun setExachangeEnabled(enabled: Boolean) {
        val command = SetExachangeEnabledCommand(enabled)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) view.setExachangeEnabled(enabled)

        mViewCommands.afterApply(command)
    }

    override fun setSelectedExchange(exchange: Int?) {
        val command = SetSelectedExchangeCommand(exchange)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) view.setSelectedExchange(exchange)

        mViewCommands.afterApply(command)
    }

    override fun showExchangeSelection(items: List<Int>, selected: Int?) {
        val command = ShowExchangeSelectionCommand(items, selected)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) view.showExchangeSelection(items, selected)

        mViewCommands.afterApply(command)
    }

    override fun setEnabledPaymentMethods(list: List<PaymentMethodId>) {
        val command = SetEnabledPaymentMethodsCommand(list)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) view.setEnabledPaymentMethods(list)

        mViewCommands.afterApply(command)
    }

    inner class SetEnabledPaymentMethodsCommand(val list: List<PaymentMethodId>): ViewCommand<PaymentMethodView>("setEnabledPaymentMethods", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentMethodView) {
            view.setEnabledPaymentMethods(list)
        }
    }

    /**
     * Uses OneExecutionStateStrategy, so the queue drops it once delivered; the other commands use
     * AddToEndSingleStrategy, where a newer command with the same name replaces the older one.
     */
    inner class ShowExchangeSelectionCommand(val items: List<Int>, val selected: Int?): ViewCommand<PaymentMethodView>("showExchangeSelection", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PaymentMethodView) {
            view.showExchangeSelection(items, selected)
        }
    }

    inner class SetSelectedExchangeCommand(val exchange: Int?): ViewCommand<PaymentMethodView>("setSelectedExchange", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentMethodView) {
            view.setSelectedExchange(exchange)
        }
    }

    inner class SetExachangeEnabledCommand(val enabled: Boolean): ViewCommand<PaymentMethodView>("setExachangeEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentMethodView) {
            view.setExachangeEnabled(enabled)
        }
    }

    inner class ShowTotalPayCommand(val total: Float): ViewCommand<PaymentMethodView>("showTotalPay", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PaymentMethodView) {
            view.showTotalPay(total)
        }
    }
}
