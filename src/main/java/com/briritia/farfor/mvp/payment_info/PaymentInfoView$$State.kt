/*
 * Records each PaymentInfoView call as a Moxy ViewCommand and forwards it to every view currently
 * attached, so queued commands can be replayed to views that attach later. Each public method
 * builds its command, and mViewCommands.beforeApply then lets the command's strategy edit the
 * queue. The method then calls the same method on each view in mViews and finishes with
 * afterApply. The inner command classes hold the call's arguments plus a tag and a strategy class,
 * which decide whether and how long the command stays queued.
 */
package com.briritia.farfor.mvp.payment_info

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.PopupResponse

open class `PaymentInfoView$$State` : MvpViewState<PaymentInfoView>(), PaymentInfoView {
    /**
     * This is true when mViews is null or empty. The methods below then return right after
     * beforeApply, so the command stays in the queue as its strategy left it, and afterApply is
     * skipped until Moxy replays the queue to a view.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()

    override fun setHtml(html: String) {
        val command = SetHtmlCommand(html)
        // The queue is edited before any view is called. Under AddToEndSingleStrategy, an older
        // SetHtmlCommand is removed and this one appended, so a view attaching later receives only
        // the newest HTML.
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (paymentInfoView in mViews) {
            paymentInfoView.setHtml(html)
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgressBar(show: Boolean) {
        val command = ShowProgressBarCommand(show)
        // AddToEndSingleStrategy keeps one command of this class. For example, after load calls
        // showProgressBar(true) and then showProgressBar(false), only false remains queued for a
        // new view.
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (paymentInfoView in mViews) {
            paymentInfoView.showProgressBar(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgressBar() {
        // This backs the no-argument overload. It shares the tag "progress" with
        // ShowContentCommand, and both are queued under AddToEndSingleByTagStateStrategy.
        val command = ShowProgressBar1Command()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (paymentInfoView in mViews) {
            paymentInfoView.showProgressBar()
        }

        mViewCommands.afterApply(command)
    }

    override fun showDialogMessageWithButtons(message: String, okButton: () -> Unit, cancelButton: () -> Unit) {
        // The ok and cancel lambdas are stored inside the command, so a queued dialog replays with
        // the same callbacks.
        val command = ShowDialogMessageWithButtonsCommand(message, okButton, cancelButton)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (paymentInfoView in mViews) {
            paymentInfoView.showDialogMessageWithButtons(message, okButton, cancelButton)
        }

        // Under OneExecutionStateStrategy this removes the command after delivery, so the dialog
        // is not shown again when a view reattaches.
        mViewCommands.afterApply(command)
    }

    override fun showContent() {
        val command = ShowContentCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (paymentInfoView in mViews) {
            paymentInfoView.showContent()
        }

        mViewCommands.afterApply(command)
    }

    override fun showApplicationBar(show: Boolean) {
        // AddToEndSingleStrategy keeps only the most recent application bar visibility for replay.
        val command = ShowApplicationBarCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (paymentInfoView in mViews) {
            paymentInfoView.showApplicationBar(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgressBarAsDialog(message: Int) {
        // This shares the tag "progressDilog" with HideDialogProgressbarCommand, so the show and
        // hide calls are grouped under one tag by AddToEndSingleByTagStateStrategy.
        val command = ShowProgressBarAsDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (paymentInfoView in mViews) {
            paymentInfoView.showProgressBarAsDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideDialogProgressbar() {
        val command = HideDialogProgressbarCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (paymentInfoView in mViews) {
            paymentInfoView.hideDialogProgressbar()
        }

        mViewCommands.afterApply(command)
    }

    override fun exit() {
        // ExitCommand uses SkipStrategy, which leaves the queue unchanged. An exit issued while no
        // view is attached is therefore not replayed.
        val command = ExitCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (paymentInfoView in mViews) {
            paymentInfoView.exit()
        }

        mViewCommands.afterApply(command)
    }

    override fun navigateToComplement(complement: Complement) {
        // SkipStrategy again: only views attached right now receive the Complement.
        val command = NavigateToComplementCommand(complement)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (paymentInfoView in mViews) {
            paymentInfoView.navigateToComplement(complement)
        }

        mViewCommands.afterApply(command)
    }

    override fun showPopups(response: PopupResponse) {
        // Popups use SkipStrategy, so only views attached now see them and none are kept for later
        // views.
        val command = ShowPopupsCommand(response)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (paymentInfoView in mViews) {
            paymentInfoView.showPopups(response)
        }

        mViewCommands.afterApply(command)
    }

    override fun showBottomMessage(message: String) {
        // OneExecutionStateStrategy keeps the message queued until one delivery reaches a view,
        // and afterApply then drops it.
        val command = ShowBottomMessageCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (paymentInfoView in mViews) {
            paymentInfoView.showBottomMessage(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The first constructor argument is the command's tag and the second is the strategy class
     * Moxy uses to manage it in the queue.
     */
    inner class ShowBottomMessageCommand(val message: String) :
        ViewCommand<PaymentInfoView>(
            "showBottomMessage",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: PaymentInfoView) {
            mvpView.showBottomMessage(message)
        }
    }

    inner class ShowPopupsCommand(val popupResponse: PopupResponse) :
        ViewCommand<PaymentInfoView>(
            "showPopups",
            SkipStrategy::class.java
        ) {
        override fun apply(mvpView: PaymentInfoView) {
            mvpView.showPopups(popupResponse)
        }
    }

    inner class NavigateToComplementCommand(val complement: Complement) :
        ViewCommand<PaymentInfoView>(
            "navigateToComplement",
            SkipStrategy::class.java
        ) {
        override fun apply(mvpView: PaymentInfoView) {
            mvpView.navigateToComplement(complement)
        }
    }

    inner class ExitCommand :
        ViewCommand<PaymentInfoView>(
            "exit",
            SkipStrategy::class.java
        ) {
        override fun apply(mvpView: PaymentInfoView) {
            mvpView.exit()
        }
    }

    /**
     * The tag "progressDilog" must stay identical to ShowProgressBarAsDialogCommand's for the two
     * to be grouped.
     */
    inner class HideDialogProgressbarCommand :
        ViewCommand<PaymentInfoView>(
            "progressDilog",
            AddToEndSingleByTagStateStrategy::class.java
        ) {
        override fun apply(mvpView: PaymentInfoView) {
            mvpView.hideDialogProgressbar()
        }
    }

    inner class ShowProgressBarAsDialogCommand(val message: Int) :
        ViewCommand<PaymentInfoView>(
            "progressDilog",
            AddToEndSingleByTagStateStrategy::class.java
        ) {
        override fun apply(mvpView: PaymentInfoView) {
            mvpView.showProgressBarAsDialog(message)
        }
    }

    inner class ShowApplicationBarCommand(val show: Boolean) :
        ViewCommand<PaymentInfoView>(
            "showApplicationBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: PaymentInfoView) {
            mvpView.showApplicationBar(show)
        }
    }

    /**
     * This shares the tag "progress" with ShowProgressBar1Command, so content and progress states
     * are grouped under one tag.
     */
    inner class ShowContentCommand :
        ViewCommand<PaymentInfoView>(
            "progress",
            AddToEndSingleByTagStateStrategy::class.java
        ) {
        override fun apply(mvpView: PaymentInfoView) {
            mvpView.showContent()
        }
    }

    inner class ShowDialogMessageWithButtonsCommand(val message: String, val okButton: () -> Unit, val cancelButton: () -> Unit) :
        ViewCommand<PaymentInfoView>(
            "showDialogMessageWithButtons",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: PaymentInfoView) {
            mvpView.showDialogMessageWithButtons(message, okButton, cancelButton)
        }
    }

    /**
     * This is the command for the parameterless showProgressBar, which is separate from
     * ShowProgressBarCommand and its Boolean.
     */
    inner class ShowProgressBar1Command :
        ViewCommand<PaymentInfoView>(
            "progress",
            AddToEndSingleByTagStateStrategy::class.java
        ) {
        override fun apply(mvpView: PaymentInfoView) {
            mvpView.showProgressBar()
        }
    }

    inner class ShowProgressBarCommand(val show: Boolean) :
        ViewCommand<PaymentInfoView>(
            "showProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: PaymentInfoView) {
            mvpView.showProgressBar(show)
        }
    }

    /**
     * The full HTML string is held for as long as the command remains queued.
     */
    inner class SetHtmlCommand(val html: String) :
        ViewCommand<PaymentInfoView>(
            "setHtml",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: PaymentInfoView) {
            mvpView.setHtml(html)
        }
    }

}
