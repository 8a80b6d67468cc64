/*
 * Mirrors every PromotionDetailsView call as a ViewCommand, so that calls made while no view is
 * attached can be kept and replayed later. Each method builds its command and hands it to
 * mViewCommands.beforeApply so that the command's strategy can record it. It then forwards the
 * call to every attached view and afterwards calls afterApply. Each nested command class carries
 * the call's arguments and names a tag and a strategy class. On apply it repeats the call on the
 * given view.
 */
package com.briritia.farfor.mvp.promoton_details

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.PopupResponse
import com.briritia.farfor.models.promotion.PromotionModel

open class `PromotionDetailsView$$State` : MvpViewState<PromotionDetailsView>(), PromotionDetailsView {
    /**
     * True when the views list is absent or empty; in both cases there is nothing to forward to.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()

    override fun showPromotion(promotion: PromotionModel) {
        val command = ShowPromotionCommand(promotion)
        // Recording happens before the view check, so a call made with no view attached still
        // reaches the command queue.
        mViewCommands.beforeApply(command)

        // Returning here also skips afterApply, so the command stays as its strategy left it after
        // beforeApply, ready to be replayed when a view attaches.
        if (hasNotView()) return

        // mViews is non-null here because hasNotView returned false.
        viewCommands@ for (view in mViews!!) {
            view.showPromotion(promotion)
        }

        // afterApply runs only after every attached view has received the call;
        // OneExecutionStateStrategy uses this step to drop the command once it has been delivered.
        mViewCommands.afterApply(command)
    }

    override fun copyPromotionCodeToClipboard(code: String) {
        // CopyPromotionCodeToClipboardCommand uses SkipStrategy, so a copy request made with no
        // view attached is not kept for later.
        val command = CopyPromotionCodeToClipboardCommand(code)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        viewCommands@ for (view in mViews!!) {
            view.copyPromotionCodeToClipboard(code)
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        viewCommands@ for (view in mViews!!) {
            view.showProgressBar()
        }

        mViewCommands.afterApply(command)
    }

    override fun showDialogMessageWithButtons(message: String, okButton: () -> Unit, cancelButton: () -> Unit) {
        // The lambdas are stored inside the command, so a queued dialog holds references to them
        // until a view has shown it.
        val command = ShowDialogMessageWithButtonsCommand(message, okButton, cancelButton)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        viewCommands@ for (view in mViews!!) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }

        mViewCommands.afterApply(command)
    }

    override fun showContent() {
        val command = ShowContentCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        viewCommands@ for (view in mViews!!) {
            view.showContent()
        }

        mViewCommands.afterApply(command)
    }

    override fun showApplicationBar(show: Boolean) {
        val command = ShowApplicationBarCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        viewCommands@ for (view in mViews!!) {
            view.showApplicationBar(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgressBarAsDialog(message: Int) {
        val command = ShowProgressBarAsDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        viewCommands@ for (view in mViews!!) {
            view.showProgressBarAsDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideDialogProgressbar() {
        val command = HideDialogProgressbarCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        viewCommands@ for (view in mViews!!) {
            view.hideDialogProgressbar()
        }

        mViewCommands.afterApply(command)
    }

    override fun exit() {
        // ExitCommand uses SkipStrategy, so an exit issued while no view is attached is dropped
        // rather than replayed on the next attach.
        val command = ExitCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        viewCommands@ for (view in mViews!!) {
            view.exit()
        }

        mViewCommands.afterApply(command)
    }

    override fun navigateToComplement(complement: Complement) {
        val command = NavigateToComplementCommand(complement)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        viewCommands@ for (view in mViews!!) {
            view.navigateToComplement(complement)
        }

        mViewCommands.afterApply(command)
    }

    override fun showPopups(response: PopupResponse) {
        val command = ShowPopupsCommand(response)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        viewCommands@ for (view in mViews!!) {
            view.showPopups(response)
        }

        mViewCommands.afterApply(command)
    }

    override fun showBottomMessage(message: String) {
        val command = ShowBottomMessageCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        viewCommands@ for (view in mViews!!) {
            view.showBottomMessage(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy keeps the message queued until a view has received it once and
     * then removes it, so later attaches do not show it again.
     */
    inner class ShowBottomMessageCommand(val message: String)
        : ViewCommand<PromotionDetailsView>(
        "showBottomMessage",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(mvpView: PromotionDetailsView) {
            mvpView.showBottomMessage(message)
        }
    }


    /**
     * With SkipStrategy, popups reach only the views attached at the moment of the call.
     */
    inner class ShowPopupsCommand(val popupResponse: PopupResponse) : ViewCommand<PromotionDetailsView>(
        "showPopups",
        SkipStrategy::class.java
    ) {

        override fun apply(mvpView: PromotionDetailsView) {
            mvpView.showPopups(popupResponse)
        }

    }

    /**
     * SkipStrategy here as well: a navigation request made with no view attached is lost, not
     * deferred.
     */
    inner class NavigateToComplementCommand(val complement: Complement) : ViewCommand<PromotionDetailsView>(
        "navigateToComplement",
        SkipStrategy::class.java
    ) {

        override fun apply(mvpView: PromotionDetailsView) {
            mvpView.navigateToComplement(complement)
        }
    }

    inner class ExitCommand : ViewCommand<PromotionDetailsView>(
        "exit",
        SkipStrategy::class.java
    ) {

        override fun apply(mvpView: PromotionDetailsView) {
            mvpView.exit()
        }

    }

    /**
     * Shares the tag progressDilog and the strategy class with ShowProgressBarAsDialogCommand.
     */
    inner class HideDialogProgressbarCommand : ViewCommand<PromotionDetailsView>(
        "progressDilog",
        AddToEndSingleByTagStateStrategy::class.java
    ) {

        override fun apply(mvpView: PromotionDetailsView) {
            mvpView.hideDialogProgressbar()
        }

    }

    inner class ShowProgressBarAsDialogCommand(val message: Int) :
        ViewCommand<PromotionDetailsView>(
            "progressDilog",
            AddToEndSingleByTagStateStrategy::class.java
        ) {

        override fun apply(mvpView: PromotionDetailsView) {
            mvpView.showProgressBarAsDialog(message)
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the latest command of this class, so after calls with true
     * and then false a replay restores just false.
     */
    inner class ShowApplicationBarCommand(val show: Boolean) :
        ViewCommand<PromotionDetailsView>(
            "showApplicationBar",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(mvpView: PromotionDetailsView) {
            mvpView.showApplicationBar(show)
        }
    }

    /**
     * Uses the tag progress and the same strategy class as ShowProgressBarCommand.
     */
    inner class ShowContentCommand : ViewCommand<PromotionDetailsView>(
            "progress",
            AddToEndSingleByTagStateStrategy::class.java
    ) {

        override fun apply(mvpView: PromotionDetailsView) {
            mvpView.showContent()
        }
    }

    /**
     * OneExecutionStateStrategy keeps a dialog that was requested while detached until one view
     * shows it, then removes it.
     */
    inner class ShowDialogMessageWithButtonsCommand(val message: String, val okButton: () -> Unit, val cancelButton: () -> Unit) : ViewCommand<PromotionDetailsView>(
            "showDialogMessageWithButtons",
            OneExecutionStateStrategy::class.java
    ) {

        override fun apply(mvpView: PromotionDetailsView) {
            mvpView.showDialogMessageWithButtons(message, okButton, cancelButton)
        }

    }

    inner class ShowProgressBarCommand : ViewCommand<PromotionDetailsView>(
            "progress",
            AddToEndSingleByTagStateStrategy::class.java
    ) {

        override fun apply(mvpView: PromotionDetailsView) {
            mvpView.showProgressBar()
        }
    }

    inner class CopyPromotionCodeToClipboardCommand(val code: String) : ViewCommand<PromotionDetailsView>(
        "copyPromotionCodeToClipboard",
        SkipStrategy::class.java
    ) {

        override fun apply(mvpView: PromotionDetailsView) {
            mvpView.copyPromotionCodeToClipboard(code)
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the latest promotion command, so a view that attaches
     * later receives only the most recent promotion.
     */
    inner class ShowPromotionCommand(val promotion: PromotionModel) : ViewCommand<PromotionDetailsView>(
        "showPromotion",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(mvpView: PromotionDetailsView) {
            mvpView.showPromotion(promotion)
        }
    }
}
