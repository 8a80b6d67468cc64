/*
 * Implements the order-detail view interface as a Moxy view state, which sits between the
 * presenter and any attached screens. Each method wraps its arguments in a matching inner
 * ViewCommand and lets mViewCommands record it according to that command's strategy. It then
 * forwards the call to each attached view and lets the strategy react to the delivery. When no
 * view is attached the call is only recorded, and Moxy later replays the saved queue to a view
 * that attaches. The strategy class passed to each command's constructor decides what is kept: the
 * latest value per command, one pending delivery, nothing, or a tag-keyed entry from
 * AddToEndSingleByTagStateStrategy.
 */
package com.briritia.farfor.mvp.orderDetail

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.PopupResponse
import com.briritia.farfor.mvp.orderDetail.adapter.additionals.AddititiveVM
import com.briritia.farfor.mvp.orderDetail.adapter.gifts.adapter.GiftVM
import com.briritia.farfor.mvp.orderDetail.adapter.orderItem.OrderItemVM
import com.briritia.farfor.mvp.orderDetail.adapter.status.StatusVM
import com.briritia.farfor.utils.view.orderInformation.CheckoutInformationModel

/**
 * Has no fields of its own; mViews and mViewCommands come from MvpViewState. The presenter must
 * call these methods rather than the views directly, because a call made straight on a view is not
 * recorded and a view that attaches later will not see it.
 */
class `OrderDetailView$$State` : MvpViewState<OrderDetailView>(), OrderDetailView {
    /**
     * True when mViews is null or holds no views; every method below uses it to return after
     * recording its command and before any delivery.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()
    /**
     * Sets the status list. The AddToEndSingleStrategy on ShowStatusesCommand keeps only the
     * newest list, so each call has to carry the full list and not just a change.
     */
    override fun showStatuses(statuses: List<StatusVM>) {
        val command = ShowStatusesCommand(statuses)
        // Records the command first, so that even with no view attached it is already in the queue
        // a later view will receive.
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply. For a OneExecutionStateStrategy command that leaves it
        // pending for the next view; for this AddToEndSingle command it simply leaves the saved
        // entry in place.
        if (hasNotView()) {
            return
        }

        // The views and the saved command both receive the same list reference the presenter
        // passed in.
        for (view in mViews) {
            view.showStatuses(statuses)
        }

        // Reached only when at least one view took the call; for a OneExecutionStateStrategy
        // command this is where the strategy removes it from the queue.
        mViewCommands.afterApply(command)

    }

    override fun showOrderDetails(checkoutInformationModel: CheckoutInformationModel) {
        val command = ShowOrderDetailsCommand(checkoutInformationModel)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showOrderDetails(checkoutInformationModel)
        }

        mViewCommands.afterApply(command)

    }

    override fun showOrderItems(items: List<OrderItemVM>) {
        val command = ShowOrderItemsCommand(items)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showOrderItems(items)
        }

        mViewCommands.afterApply(command)

    }

    override fun setDate(date: String) {
        val command = SetDateCommand(date)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setDate(date)
        }

        mViewCommands.afterApply(command)

    }

    override fun setOrderNumber(number: String) {
        val command = SetOrderNumberCommand(number)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setOrderNumber(number)
        }

        mViewCommands.afterApply(command)

    }

    override fun setTimerImage(image: String) {
        val command = SetTimerImageCommand(image)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setTimerImage(image)
        }

        mViewCommands.afterApply(command)

    }

    /**
     * Example: setTimerText("10:00") and then setTimerText("09:59") with no view attached leave
     * only the second SetTimerTextCommand queued, so an attaching view sees "09:59" and never
     * "10:00".
     */
    override fun setTimerText(text: String) {
        val command = SetTimerTextCommand(text)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setTimerText(text)
        }

        mViewCommands.afterApply(command)

    }

    override fun showCancelButton(enable: Boolean) {
        val command = ShowCancelButtonCommand(enable)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showCancelButton(enable)
        }

        mViewCommands.afterApply(command)

    }

    /**
     * Trace while detached: beforeApply queues OpenPhoneCommand and hasNotView returns early, so
     * the command is applied on the next attach and then dropped. Trace while attached: every view
     * in mViews gets the call, and afterApply drops the command at once, so a reattach does not
     * open the phone again.
     */
    override fun openPhone(phone: String) {
        val command = OpenPhoneCommand(phone)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.openPhone(phone)
        }

        mViewCommands.afterApply(command)

    }

    /**
     * Takes no arguments; the command only marks that the canceled message is due once, either for
     * the attached views or for the next view to attach if none is present.
     */
    override fun showOrderCanceledMessage() {
        val command = ShowOrderCanceledMessageCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showOrderCanceledMessage()
        }

        mViewCommands.afterApply(command)

    }

    override fun showMenagerNotCalledMessage(phone: String) {
        val command = ShowMenagerNotCalledMessageCommand(phone)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showMenagerNotCalledMessage(phone)
        }

        mViewCommands.afterApply(command)

    }


    /**
     * The onResult callback is stored inside ShowMessageDialogStyledCommand, so a dialog requested
     * while detached still reports through the same lambda once a view shows it.
     */
    override fun showMessageDialogStyled(message: String, onResult: (Boolean) -> Unit) {
        val command = ShowMessageDialogStyledCommand(message, onResult)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showMessageDialogStyled(message, onResult)
        }

        mViewCommands.afterApply(command)

    }

    /**
     * With several views attached, each one shows the apology and each can invoke the same
     * onClick, so the handler may run more than once.
     */
    override fun showAppologiesMessage(title: String, html: String, onClick: () -> Unit) {
        val command = ShowAppologiesMessageCommand(title, html, onClick)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showAppologiesMessage(title, html, onClick)
        }

        mViewCommands.afterApply(command)

    }

    override fun openBrowser(url: String) {
        val command = OpenBrowserCommand(url)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.openBrowser(url)
        }

        mViewCommands.afterApply(command)

    }

    override fun showWriteOrderReview(show: Boolean) {
        val command = ShowWriteOrderReviewCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showWriteOrderReview(show)
        }

        mViewCommands.afterApply(command)

    }

    /**
     * Only the last chat-button flag is kept, so a view attaching after show(true) and then
     * show(false) receives just false.
     */
    override fun showChatButton(show: Boolean) {
        val command = ShowChatButtonCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showChatButton(show)
        }

        mViewCommands.afterApply(command)

    }

    /**
     * Only the latest TimerOrRepeatButton choice is kept; for example, TIMER followed by HIDE_ALL
     * leaves HIDE_ALL as the replayed state.
     */
    override fun showTimerOrRepeatButton(timerOrRepeatButton: OrderDetailView.TimerOrRepeatButton) {
        val command = ShowTimerOrRepeatButtonCommand(timerOrRepeatButton)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showTimerOrRepeatButton(timerOrRepeatButton)
        }

        mViewCommands.afterApply(command)

    }

    /**
     * OpenBasketCommand uses SkipStrategy, so with no view attached the request is neither
     * delivered nor kept; beforeApply and afterApply still run but store nothing.
     */
    override fun openBasket() {
        val command = OpenBasketCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.openBasket()
        }

        mViewCommands.afterApply(command)
    }

    override fun setAdditionals(addititives: List<AddititiveVM>) {
        val command = SetAdditionalsCommand(addititives)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setAdditionals(addititives)
        }

        mViewCommands.afterApply(command)
    }

    override fun setGifts(gifts: List<GiftVM>) {
        val command = SetGiftsCommand(gifts)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setGifts(gifts)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * mathVM may be null, and ShowMatchCommand stores null like any value, so a null sent last
     * replaces an earlier model on replay.
     */
    override fun showMatch(mathVM: OrderDetailInteractor.MathVM?) {
        val command = ShowMatchCommand(mathVM)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showMatch(mathVM)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * OpenWebPayScreenCommand is one-shot: a URL sent while detached opens on the next attach and
     * not again.
     */
    override fun openWebPayScreen(url: String) {
        val command = OpenWebPayScreenCommand(url)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.openWebPayScreen(url)
        }

        mViewCommands.afterApply(command)

    }

    override fun showPayOnlineButton(show: Boolean) {
        val command = ShowPayOnlineButtonCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showPayOnlineButton(show)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The order id is the only data carried; as a one-shot command it reaches each currently
     * attached view, or else the next view to attach, exactly once.
     */
    override fun reopenScreen(orderId: Int) {
        val command = ReopenScreenCommand(orderId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.reopenScreen(orderId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This method and the ones after it, through showBottomMessage, come from IBaseMvpFragment;
     * their strategies here are set by the command classes created in each method.
     */
    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showProgressBar()
        }

        mViewCommands.afterApply(command)

    }

    /**
     * Both button callbacks travel inside the one-shot command, so they stay referenced until a
     * view has received the dialog.
     */
    override fun showDialogMessageWithButtons(message: String, okButton: () -> Unit, cancelButton: () -> Unit) {
        val command = ShowDialogMessageWithButtonsCommand(message, okButton, cancelButton)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * ShowContentCommand and ShowProgressBarCommand share the tag "progress" and the same
     * tag-keyed strategy, so what is replayed for the pair depends on how that strategy treats a
     * shared tag.
     */
    override fun showContent() {
        val command = ShowContentCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showContent()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * ShowApplicationBarCommand uses plain AddToEndSingleStrategy, unlike the tag-keyed progress
     * commands, so only the last show flag is kept.
     */
    override fun showApplicationBar(show: Boolean) {
        val command = ShowApplicationBarCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showApplicationBar(show)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * message is an Int, forwarded unchanged and stored in a command tagged "progressDilog", the
     * same tag hideDialogProgressbar uses.
     */
    override fun showProgressBarAsDialog(message: Int) {
        val command = ShowProgressBarAsDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showProgressBarAsDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideDialogProgressbar() {
        val command = HideDialogProgressbarCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideDialogProgressbar()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * ExitCommand uses SkipStrategy, so an exit requested while no view is attached has no effect
     * and is not replayed.
     */
    override fun exit() {
        val command = ExitCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.exit()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Navigation to a Complement also uses SkipStrategy, so with no view attached the complement
     * is dropped and has to be sent again after attach.
     */
    override fun navigateToComplement(complement: Complement) {
        val command = NavigateToComplementCommand(complement)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.navigateToComplement(complement)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Popups use SkipStrategy as well: a PopupResponse that arrives with no view attached is
     * discarded.
     */
    override fun showPopups(popupResponse: PopupResponse) {
        val command = ShowPopupsCommand(popupResponse)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showPopups(popupResponse)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Bottom messages are one-shot: a message sent while detached is shown once by the next view
     * to attach.
     */
    override fun showBottomMessage(message: String) {
        val command = ShowBottomMessageCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showBottomMessage(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command stores its call's arguments and, in apply, repeats the same method on the
     * view it is given, which is the path used when the queue is replayed. The first constructor
     * argument is the tag string, and the second is the strategy class that mViewCommands reads.
     */
    inner class ShowBottomMessageCommand(val message: String) :
            ViewCommand<OrderDetailView>("showBottomMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.showBottomMessage(message)
        }
    }

    inner class ShowPopupsCommand(val popupResponse: PopupResponse) :
            ViewCommand<OrderDetailView>("showPopups", SkipStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.showPopups(popupResponse)
        }
    }

    inner class NavigateToComplementCommand(val complement: Complement) :
            ViewCommand<OrderDetailView>("navigateToComplement", SkipStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.navigateToComplement(complement)
        }
    }

    inner class ExitCommand : ViewCommand<OrderDetailView>("exit", SkipStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.exit()
        }
    }

    /**
     * Shares the tag "progressDilog" with ShowProgressBarAsDialogCommand, so
     * AddToEndSingleByTagStateStrategy receives the same tag for both the show and the hide.
     */
    inner class HideDialogProgressbarCommand() : ViewCommand<OrderDetailView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.hideDialogProgressbar()
        }
    }

    /**
     * Keeps message as the Int passed to showProgressBarAsDialog and hands it back unchanged on
     * replay.
     */
    inner class ShowProgressBarAsDialogCommand(val message: Int) : ViewCommand<OrderDetailView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.showProgressBarAsDialog(message)
        }
    }

    inner class ShowApplicationBarCommand(val show: Boolean) : ViewCommand<OrderDetailView>("showApplicationBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.showApplicationBar(show)
        }
    }

    /**
     * Uses the tag "progress", as ShowProgressBarCommand does; the tag is all the two share, since
     * their apply methods call different view methods.
     */
    inner class ShowContentCommand() : ViewCommand<OrderDetailView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.showContent()
        }
    }

    /**
     * The lambdas are held as vals, so the command keeps them, and whatever they capture, alive
     * while it sits in the queue.
     */
    inner class ShowDialogMessageWithButtonsCommand(val message: String, val okButton: () -> Unit, val cancelButton: () -> Unit) : ViewCommand<OrderDetailView>("showDialogMessageWithButtons", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }
    }

    inner class ShowProgressBarCommand() : ViewCommand<OrderDetailView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.showProgressBar()
        }
    }

    inner class ReopenScreenCommand(val orderId: Int) : ViewCommand<OrderDetailView>("reopenScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.reopenScreen(orderId)
        }
    }

    inner class ShowPayOnlineButtonCommand(val show: Boolean) : ViewCommand<OrderDetailView>("showPayOnlineButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.showPayOnlineButton(show)
        }
    }

    inner class OpenWebPayScreenCommand(val url: String) : ViewCommand<OrderDetailView>("openWebPayScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.openWebPayScreen(url)
        }
    }

    /**
     * Holds a nullable MathVM of the nested OrderDetailInteractor type; apply passes it through
     * even when it is null.
     */
    inner class ShowMatchCommand(val mathVM: OrderDetailInteractor.MathVM?) : ViewCommand<OrderDetailView>("showMatch", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.showMatch(mathVM)
        }

    }

    inner class SetGiftsCommand(val gifts: List<GiftVM>) : ViewCommand<OrderDetailView>("setGifts", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.setGifts(gifts)
        }

    }

    inner class SetAdditionalsCommand(val addititives: List<AddititiveVM>) : ViewCommand<OrderDetailView>("setAdditionals", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.setAdditionals(addititives)
        }

    }

    inner class OpenBasketCommand : ViewCommand<OrderDetailView>("openBasket", SkipStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.openBasket()
        }
    }

    /**
     * Stores one TimerOrRepeatButton value per command; under AddToEndSingleStrategy a newer
     * command of this class replaces the stored one.
     */
    inner class ShowTimerOrRepeatButtonCommand(val timerOrRepeatButton: OrderDetailView.TimerOrRepeatButton) : ViewCommand<OrderDetailView>("showTimerOrRepeatButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.showTimerOrRepeatButton(timerOrRepeatButton)
        }
    }

    inner class ShowChatButtonCommand(val show: Boolean) : ViewCommand<OrderDetailView>("showChatButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.showChatButton(show)
        }
    }

    inner class ShowWriteOrderReviewCommand(val show: Boolean) : ViewCommand<OrderDetailView>("showWriteOrderReview", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.showWriteOrderReview(show)
        }
    }

    inner class OpenBrowserCommand(val url: String) : ViewCommand<OrderDetailView>("openBrowser", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.openBrowser(url)
        }
    }

    inner class ShowAppologiesMessageCommand(val title: String, val html: String, val onClick: () -> Unit) : ViewCommand<OrderDetailView>("showAppologiesMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.showAppologiesMessage(title, html, onClick)
        }
    }

    inner class ShowMessageDialogStyledCommand(val message: String, val onResult: (Boolean) -> Unit) : ViewCommand<OrderDetailView>("showMessageDialogStyled", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.showMessageDialogStyled(message, onResult)
        }
    }

    inner class ShowMenagerNotCalledMessageCommand(val phone: String) : ViewCommand<OrderDetailView>("showMenagerNotCalledMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.showMenagerNotCalledMessage(phone)
        }
    }

    inner class ShowOrderCanceledMessageCommand : ViewCommand<OrderDetailView>("showOrderCanceledMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.showOrderCanceledMessage()
        }
    }

    inner class OpenPhoneCommand(val phone: String) : ViewCommand<OrderDetailView>("openPhone", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.openPhone(phone)
        }
    }

    /**
     * The flag is named enable and passed to showCancelButton as it is; false is stored and
     * replayed just like true.
     */
    inner class ShowCancelButtonCommand(val enable: Boolean) : ViewCommand<OrderDetailView>("showCancelButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.showCancelButton(enable)
        }
    }

    /**
     * setTimerText and setTimerImage use separate command classes, so each is replaced only by its
     * own later call, and a new text does not clear a stored image.
     */
    inner class SetTimerTextCommand(val text: String) : ViewCommand<OrderDetailView>("setTimerText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.setTimerText(text)
        }
    }

    inner class SetTimerImageCommand(val image: String) : ViewCommand<OrderDetailView>("setTimerImage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.setTimerImage(image)
        }
    }

    inner class SetOrderNumberCommand(val number: String) : ViewCommand<OrderDetailView>("setOrderNumber", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.setOrderNumber(number)
        }
    }

    inner class SetDateCommand(val date: String) : ViewCommand<OrderDetailView>("setDate", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.setDate(date)
        }
    }

    inner class ShowOrderItemsCommand(val items: List<OrderItemVM>) : ViewCommand<OrderDetailView>("showOrderItems", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.showOrderItems(items)
        }
    }

    inner class ShowOrderDetailsCommand(val checkoutInformationModel: CheckoutInformationModel) : ViewCommand<OrderDetailView>("showOrderDetails", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.showOrderDetails(checkoutInformationModel)
        }
    }

    /**
     * The tag "showStatuses" matches the method name, as with the other AddToEndSingleStrategy
     * commands; that strategy replaces entries by command class, so this string does not decide
     * which entry is dropped.
     */
    inner class ShowStatusesCommand(val statuses: List<StatusVM>) : ViewCommand<OrderDetailView>("showStatuses", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDetailView) {
            view.showStatuses(statuses)
        }
    }
}
