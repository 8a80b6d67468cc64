/*
 * Implements BasketScreenView as a Moxy view state between the presenter and every attached view.
 * Each override wraps its arguments in a ViewCommand and hands it to mViewCommands.beforeApply so
 * the command's strategy can record it. It then forwards the call to each view in mViews and calls
 * afterApply so the strategy can drop the command again. The inner command classes carry the
 * arguments plus a tag and a strategy class, and their apply method repeats the same call on a
 * view that attaches later. The strategy that governs replay is the one named in the command
 * class, so a change of strategy has to be made there.
 */
package com.briritia.farfor.mvp.basketScreen

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.BasketCounterModel
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.PopupResponse
import com.briritia.farfor.models.PresentResponce
import com.briritia.farfor.models.basket.BasketItemModel
import com.briritia.farfor.mvp.basketScreen.promocodeFragment.PromocodeFragment

// Moxy finds the view state of BasketScreenView by this class name.
class `BasketScreenView$$State` : MvpViewState<BasketScreenView>(), BasketScreenView {
    /**
     * True when no view is attached. mViews is checked for null before emptiness so the check
     * cannot throw.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()
    /**
     * Every override keeps the same order: record, then deliver, then let the strategy clean up.
     * Recording before the view check is what lets a call made while detached survive until a view
     * attaches.
     */
    override fun showPlaceholder(show: Boolean) {
        val command = ShowPlaceholderCommand(show)
        mViewCommands.beforeApply(command)

        // With no view attached the method returns before afterApply, so the command stays exactly
        // as beforeApply left it in the queue.
        if (hasNotView()) {
            return
        }

        // Each attached view receives the call directly; the !! asserts that mViews holds no null
        // entries.
        for (view in mViews) {
            view!!.showPlaceholder(show)
        }

        // Under AddToEndSingleStrategy afterApply leaves the command queued, so a view that
        // attaches later still receives the latest show flag.
        mViewCommands.afterApply(command)
    }

    /**
     * ShowBottomMessageCommand uses OneExecutionStateStrategy. With no view attached, the early
     * return skips afterApply, so the message stays queued and is shown once when a view attaches.
     * With a view attached, afterApply removes it right after delivery, so it is not shown again
     * on a later re-attach.
     */
    override fun showBottomMessage(message: String) {
        val command = ShowBottomMessageCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showBottomMessage(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * SkipStrategy: the popup reaches only views attached right now and is never replayed.
     */
    override fun showPopups(popupResponse: PopupResponse) {
        val command = ShowPopupsCommand(popupResponse)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showPopups(popupResponse)
        }

        mViewCommands.afterApply(command)
    }

    override fun navigateToComplement(complement: Complement) {
        val command = NavigateToComplementCommand(complement)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.navigateToComplement(complement)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * exit is not kept for replay, so a call made while no view is attached does nothing.
     */
    override fun exit() {
        val command = ExitCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.exit()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Hiding and showing the dialog progress bar are separate command classes that share the tag
     * "progressDilog". That tag string is the only link between them, so renaming one tag
     * separates them.
     */
    override fun hideDialogProgressbar() {
        val command = HideDialogProgressbarCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.hideDialogProgressbar()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * message is an Int and is passed to the view unchanged.
     */
    override fun showProgressBarAsDialog(message: Int) {
        val command = ShowProgressBarAsDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showProgressBarAsDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showApplicationBar(show: Boolean) {
        val command = ShowApplicationBarCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showApplicationBar(show)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * showContent and showProgressBar likewise share one tag, "progress", and both use
     * AddToEndSingleByTagStateStrategy.
     */
    override fun showContent() {
        val command = ShowContentCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showContent()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Both lambdas are stored inside the command. A dialog requested while detached therefore
     * keeps its callbacks until OneExecutionStateStrategy lets it run once on an attached view.
     */
    override fun showDialogMessageWithButtons(
        message: String,
        okButton: () -> Unit,
        cancelButton: () -> Unit
    ) {
        val command = ShowDialogMessageWithButtonsCommand(message, okButton, cancelButton)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showDialogMessageWithButtons(message, okButton, cancelButton)
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showProgressBar()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * A scroll requested while no view is attached is lost, because SkipStrategy neither stores
     * nor replays it.
     */
    override fun scrollToUnselectedPresent(present: PresentResponce) {
        val command = ScrollToUnselectedPresentCommand(present)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.scrollToUnselectedPresent(present)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * updateBasketItem is skipped too. A re-attached view gets the list from the last
     * ShowBasketCommand, and any item updates sent while it was detached are not replayed on top
     * of it.
     */
    override fun updateBasketItem(item: BasketItemModel) {
        val command = UpdateBasketItemCommand(item)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.updateBasketItem(item)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Example: calls with true and then false leave only the false command queued under
     * AddToEndSingleStrategy, so a re-attached view sees no error.
     */
    override fun countOfPersonsShowError(show: Boolean) {
        val command = CountOfPersonsShowErrorCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.countOfPersonsShowError(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun showBasketInforamtion(basketCounterModel: BasketCounterModel) {
        val command = ShowBasketInforamtionCommand(basketCounterModel)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showBasketInforamtion(basketCounterModel)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The command keeps this list reference as given; no copy is made here.
     */
    override fun showGifts(presentsResponce: List<PresentResponce>) {
        val command = ShowGiftsCommand(presentsResponce)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showGifts(presentsResponce)
        }

        mViewCommands.afterApply(command)
    }

    override fun showBasket(list: List<BasketItemModel>) {
        val command = ShowBasketCommand(list)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showBasket(list)
        }

        mViewCommands.afterApply(command)
    }

    override fun setPromocode(promocode: String) {
        val command = SetPromocodeCommand(promocode)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.setPromocode(promocode)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * message may be null; it is stored and forwarded as null.
     */
    override fun setPromocodeStatus(status: PromocodeFragment.PromocodeStatus, message: String?) {
        val command = SetPromocodeStatusCommand(status, message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.setPromocodeStatus(status, message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * In each command, the first constructor argument is the tag and the second is the strategy
     * class. apply is what Moxy calls when it replays the queue onto a newly attached view.
     */
    inner class ShowPlaceholderCommand(val show: Boolean) : ViewCommand<BasketScreenView>("showPlaceholder", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BasketScreenView) {
            view.showPlaceholder(show)
        }
    }

    /**
     * One-shot: once the message has reached a view, the command is taken out of the queue.
     */
    inner class ShowBottomMessageCommand(val message: String) : ViewCommand<BasketScreenView>("showBottomMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BasketScreenView) {
            view.showBottomMessage(message)
        }
    }

    inner class ShowPopupsCommand(val popupResponse: PopupResponse) : ViewCommand<BasketScreenView>("showPopups", SkipStrategy::class.java) {
        override fun apply(view: BasketScreenView) {
            view.showPopups(popupResponse)
        }
    }

    inner class NavigateToComplementCommand(val complement: Complement) : ViewCommand<BasketScreenView>("navigateToComplement", SkipStrategy::class.java) {
        override fun apply(view: BasketScreenView) {
            view.navigateToComplement(complement)
        }
    }

    inner class ExitCommand : ViewCommand<BasketScreenView>("exit", SkipStrategy::class.java) {
        override fun apply(view: BasketScreenView) {
            view.exit()
        }
    }

    /**
     * Its tag is identical to the one in ShowProgressBarAsDialogCommand below.
     */
    inner class HideDialogProgressbarCommand : ViewCommand<BasketScreenView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: BasketScreenView) {
            view.hideDialogProgressbar()
        }
    }

    inner class ShowProgressBarAsDialogCommand(val message: Int) : ViewCommand<BasketScreenView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: BasketScreenView) {
            view.showProgressBarAsDialog(message)
        }
    }

    inner class ShowApplicationBarCommand(val show: Boolean) : ViewCommand<BasketScreenView>("showApplicationBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BasketScreenView) {
            view.showApplicationBar(show)
        }
    }

    /**
     * Shares the tag "progress" with ShowProgressBarCommand below.
     */
    inner class ShowContentCommand : ViewCommand<BasketScreenView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: BasketScreenView) {
            view.showContent()
        }
    }

    inner class ShowDialogMessageWithButtonsCommand(val message: String, val okButton: () -> Unit, val cancelButton: () -> Unit) : ViewCommand<BasketScreenView>("showDialogMessageWithButtons", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BasketScreenView) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }
    }

    inner class ShowProgressBarCommand : ViewCommand<BasketScreenView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: BasketScreenView) {
            view.showProgressBar()
        }
    }

    /**
     * Skip commands are still built and passed to beforeApply like the others, but SkipStrategy
     * keeps none of them.
     */
    inner class ScrollToUnselectedPresentCommand(val present: PresentResponce) : ViewCommand<BasketScreenView>("scrollToUnselectedPresent", SkipStrategy::class.java) {
        override fun apply(view: BasketScreenView) {
            view.scrollToUnselectedPresent(present)
        }
    }

    inner class UpdateBasketItemCommand(val item: BasketItemModel) : ViewCommand<BasketScreenView>("updateBasketItem", SkipStrategy::class.java) {
        override fun apply(view: BasketScreenView) {
            view.updateBasketItem(item)
        }
    }

    inner class CountOfPersonsShowErrorCommand(val show: Boolean) : ViewCommand<BasketScreenView>("countOfPersonsShowError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BasketScreenView) {
            view.countOfPersonsShowError(show)
        }
    }

    inner class ShowBasketInforamtionCommand(val basketCounterModel: BasketCounterModel) : ViewCommand<BasketScreenView>("showBasketInforamtion", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BasketScreenView) {
            view.showBasketInforamtion(basketCounterModel)
        }
    }

    inner class ShowGiftsCommand(val presentsResponce: List<PresentResponce>) : ViewCommand<BasketScreenView>("showGifts", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BasketScreenView) {
            view.showGifts(presentsResponce)
        }
    }

    inner class ShowBasketCommand(val list: List<BasketItemModel>) : ViewCommand<BasketScreenView>("showBasket", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BasketScreenView) {
            view.showBasket(list)
        }
    }

    inner class SetPromocodeCommand(val promocode: String) : ViewCommand<BasketScreenView>("setPromocode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BasketScreenView) {
            view.setPromocode(promocode)
        }
    }

    /**
     * Status and the nullable message live in one command, so a replay restores them together.
     */
    inner class SetPromocodeStatusCommand(val status: PromocodeFragment.PromocodeStatus, val message: String?) : ViewCommand<BasketScreenView>("setPromocodeStatus", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BasketScreenView) {
            view.setPromocodeStatus(status, message)
        }
    }
}
