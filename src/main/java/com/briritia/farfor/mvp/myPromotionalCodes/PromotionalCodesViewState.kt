/*
 * Backs PromotionalCodesView with a command queue, so presenter calls reach the screen now and can
 * be replayed to a view that attaches later. Every override builds an inner ViewCommand that holds
 * its arguments and offers it to mViewCommands.beforeApply. It then calls the same method on each
 * attached view and reports the command through afterApply. The tag and strategy class passed to
 * each command's constructor decide whether the queue keeps it, replaces an earlier one or drops
 * it. Queued commands repeat their call through apply with the arguments they hold.
 */
package com.briritia.farfor.mvp.myPromotionalCodes

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.PopupResponse
import com.briritia.farfor.mvp.myPromotionalCodes.model.PromotionalCodeListItem

/**
 * Combines the Moxy view state base, which owns mViews and mViewCommands, with the view interface,
 * so a presenter can call this object as if it were the view itself.
 */
class `PromotionalCodesView$$State`: MvpViewState<PromotionalCodesView>(), PromotionalCodesView {
    /**
     * Treats a null mViews the same as an empty one, so callers only test whether at least one
     * view is attached.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()

    override fun insertData(list: List<PromotionalCodeListItem>) {
        val command = InsertDataCommand(list)
        // Queuing happens before the attached-view check, so a list sent while the screen is
        // detached is still held, and AddToEndSingleStrategy keeps only the newest insertData
        // there.
        mViewCommands.beforeApply(command)

        // With no view attached, afterApply is skipped: the command lives only in the queue, and
        // its strategy alone decides whether it is replayed later.
        if (hasNotView()) return

        mViews.forEach { view ->
            view.insertData(list)
        }
        // Reached only after every attached view has run the call; for OneExecutionStateStrategy
        // commands this is where the queue drops them, so they run once rather than on every
        // reattach.
        mViewCommands.afterApply(command)
    }

    /**
     * A copy request issued while no view is attached waits in the queue and runs once, when a
     * view next attaches.
     */
    override fun copyToClipboard(text: String) {
        val command = CopyToClipboardCommand(text)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.copyToClipboard(text)
        }
        mViewCommands.afterApply(command)
    }

    override fun showAboutPromotionalCodesDialog() {
        val command = ShowAboutPromotionalCodesDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.showAboutPromotionalCodesDialog()
        }
        mViewCommands.afterApply(command)
    }

    override fun showPlaceholder(show: Boolean) {
        val command = ShowPlaceholderCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.showPlaceholder(show)
        }
        mViewCommands.afterApply(command)
    }

    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.showProgressBar()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Both lambdas are stored inside the command, so a replayed dialog invokes the callbacks
     * captured at this call.
     */
    override fun showDialogMessageWithButtons(message: String, okButton: () -> Unit, cancelButton: () -> Unit) {
        val command = ShowDialogMessageWithButtonsCommand(message, okButton, cancelButton)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }
        mViewCommands.afterApply(command)
    }

    override fun showContent() {
        val command = ShowContentCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.showContent()
        }
        mViewCommands.afterApply(command)
    }

    override fun showApplicationBar(show: Boolean) {
        val command = ShowApplicationBarCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.showApplicationBar(show)
        }
        mViewCommands.afterApply(command)
    }

    override fun showProgressBarAsDialog(message: Int) {
        val command = ShowProgressBarAsDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.showProgressBarAsDialog(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun hideDialogProgressbar() {
        val command = HideDialogProgressbarCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.hideDialogProgressbar()
        }
        mViewCommands.afterApply(command)
    }

    override fun exit() {
        val command = ExitCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.exit()
        }
        mViewCommands.afterApply(command)
    }

    override fun navigateToComplement(complement: Complement) {
        val command = NavigateToComplementCommand(complement)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.navigateToComplement(complement)
        }
        mViewCommands.afterApply(command)
    }

    override fun showPopups(response: PopupResponse) {
        val command = ShowPopupsCommand(response)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.showPopups(response)
        }
        mViewCommands.afterApply(command)
    }

    override fun showBottomMessage(message: String) {
        val command = ShowBottomMessageCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.showBottomMessage(message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Replays the held list; because at most one insertData stays queued, a reattaching view
     * receives only the last list sent.
     */
    inner class InsertDataCommand(val list: List<PromotionalCodeListItem>) : ViewCommand<PromotionalCodesView>("insertData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PromotionalCodesView) {
            view.insertData(list)
        }
    }

    inner class CopyToClipboardCommand(val string: String) : ViewCommand<PromotionalCodesView>("copyToClipboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PromotionalCodesView) {
            view.copyToClipboard(string)
        }
    }

    inner class ShowAboutPromotionalCodesDialogCommand() : ViewCommand<PromotionalCodesView>("showAboutPromotionalCodesDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PromotionalCodesView) {
            view.showAboutPromotionalCodesDialog()
        }
    }

    /**
     * Placeholder visibility is kept like the list: only the latest true or false value survives,
     * so a reattached view ends in the last requested state.
     */
    inner class ShowPlaceholderCommand(val show: Boolean) : ViewCommand<PromotionalCodesView>("showPlaceholder", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PromotionalCodesView) {
            view.showPlaceholder(show)
        }
    }

    /**
     * Passes the tag progress to AddToEndSingleByTagStateStrategy, the same tag ShowContentCommand
     * passes, so the strategy receives both calls under one tag rather than under their own names.
     */
    inner class ShowProgressBarCommand() : ViewCommand<PromotionalCodesView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: PromotionalCodesView) {
            view.showProgressBar()
        }
    }

    inner class ShowDialogMessageWithButtonsCommand(val message: String, val okButton: () -> Unit, val cancelButton: () -> Unit) : ViewCommand<PromotionalCodesView>("showDialogMessageWithButtons", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PromotionalCodesView) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }
    }

    /**
     * Same progress tag as ShowProgressBarCommand, so both calls reach the strategy under one key.
     */
    inner class ShowContentCommand() : ViewCommand<PromotionalCodesView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: PromotionalCodesView) {
            view.showContent()
        }
    }

    inner class ShowApplicationBarCommand(val show: Boolean) : ViewCommand<PromotionalCodesView>("showApplicationBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PromotionalCodesView) {
            view.showApplicationBar(show)
        }
    }

    /**
     * Shares the tag progressDilog with HideDialogProgressbarCommand; the Int message is kept
     * unchanged for replay.
     */
    inner class ShowProgressBarAsDialogCommand(val message: Int) : ViewCommand<PromotionalCodesView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: PromotionalCodesView) {
            view.showProgressBarAsDialog(message)
        }
    }

    inner class HideDialogProgressbarCommand() : ViewCommand<PromotionalCodesView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: PromotionalCodesView) {
            view.hideDialogProgressbar()
        }
    }

    /**
     * Under SkipStrategy the queue never keeps this command, so a view that attaches later never
     * gets it; the same holds for the next two commands.
     */
    inner class ExitCommand() : ViewCommand<PromotionalCodesView>("exit", SkipStrategy::class.java) {
        override fun apply(view: PromotionalCodesView) {
            view.exit()
        }
    }

    inner class NavigateToComplementCommand(val complement: Complement) : ViewCommand<PromotionalCodesView>("navigateToComplement", SkipStrategy::class.java) {
        override fun apply(view: PromotionalCodesView) {
            view.navigateToComplement(complement)
        }
    }

    inner class ShowPopupsCommand(val popupResponse: PopupResponse) : ViewCommand<PromotionalCodesView>("showPopups", SkipStrategy::class.java) {
        override fun apply(view: PromotionalCodesView) {
            view.showPopups(popupResponse)
        }
    }

    /**
     * A bottom message is delivered once: if no view is attached it waits for the next one, and it
     * is not shown again after that.
     */
    inner class ShowBottomMessageCommand(val message: String) : ViewCommand<PromotionalCodesView>("showBottomMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PromotionalCodesView) {
            view.showBottomMessage(message)
        }
    }
}
