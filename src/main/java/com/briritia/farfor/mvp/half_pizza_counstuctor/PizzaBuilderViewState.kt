/*
 * Implements PizzaBuilderView as a relay that records each call as a command in the view-command
 * queue and then forwards it to every attached view. Every method follows the same order: it
 * builds the command, passes it to beforeApply so the queue applies the command's strategy, and
 * returns early when no view is attached. Otherwise it calls each view and finishes with
 * afterApply. The inner command classes hold the call's arguments, and their apply method repeats
 * the call on a view that is later given the queued commands.
 */
package com.briritia.farfor.mvp.half_pizza_counstuctor

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.farfor.mvp.half_pizza_counstuctor.model.PizzaSelection

class `PizzaBuilderView$$State` : MvpViewState<PizzaBuilderView>(), PizzaBuilderView {
    /**
     * True when the view list is missing or empty. The methods then stop after queuing, so nothing
     * is forwarded and afterApply is not reached.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()
    override fun showShakePhonePopup() {
        val command = ShowShakePhonePopupCommand()
        // beforeApply runs before the view check so the strategy sees the command even when no
        // view is attached. Under SkipStrategy nothing is kept, so this popup is lost if no view
        // is present at the time.
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showShakePhonePopup() }
        mViewCommands.afterApply(command)
    }

    override fun showPizzaWasAddedToBasketMessage() {
        val command = ShowPizzaWasAddedToBasketMessageCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showPizzaWasAddedToBasketMessage() }
        mViewCommands.afterApply(command)
    }

    override fun updatePizzaSelection(left: PizzaSelection, right: PizzaSelection, price: Float?, changePosition: Boolean) {
        val command = UpdatePizzaSelectionCommand(left, right, price, changePosition)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.updatePizzaSelection(left, right, price, changePosition) }
        mViewCommands.afterApply(command)
    }

    override fun showProgress(show: Boolean) {
        // Only the latest showProgress command stays queued. A view that attaches after
        // showProgress(true) and then showProgress(false) is told false once.
        val command = ShowProgressCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showProgress(show) }
        mViewCommands.afterApply(command)
    }

    override fun setPizzas(left: PizzaSelection, right: PizzaSelection) {
        // Under AddToEndSingleStrategy, queuing this command drops any earlier setPizzas command,
        // so a newly attached view receives only the most recent left and right selections.
        val command = SetPizzasCommand(left, right)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.setPizzas(left, right) }
        mViewCommands.afterApply(command)
    }

    inner class SetPizzasCommand(
            val left: PizzaSelection,
            val right: PizzaSelection
    ) : ViewCommand<PizzaBuilderView>("setPizzas", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PizzaBuilderView) {
            view.setPizzas(left, right)
        }
    }

    inner class ShowProgressCommand(
            val show: Boolean
    ) : ViewCommand<PizzaBuilderView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PizzaBuilderView) {
            view.showProgress(show)
        }
    }

    inner class UpdatePizzaSelectionCommand(
            val left: PizzaSelection,
            val right: PizzaSelection,
            val price: Float?,
            val changePosition: Boolean
    ) : ViewCommand<PizzaBuilderView>("updatePizzaSelection", SkipStrategy::class.java) {
        override fun apply(view: PizzaBuilderView) {
            view.updatePizzaSelection(left, right, price, changePosition)
        }
    }

    inner class ShowPizzaWasAddedToBasketMessageCommand : ViewCommand<PizzaBuilderView>("showPizzaWasAddedToBasketMessage", SkipStrategy::class.java) {
        override fun apply(view: PizzaBuilderView) {
            view.showPizzaWasAddedToBasketMessage()
        }
    }

    inner class ShowShakePhonePopupCommand : ViewCommand<PizzaBuilderView>("showShakePhonePopup", SkipStrategy::class.java) {
        override fun apply(view: PizzaBuilderView) {
            view.showShakePhonePopup()
        }
    }
}
