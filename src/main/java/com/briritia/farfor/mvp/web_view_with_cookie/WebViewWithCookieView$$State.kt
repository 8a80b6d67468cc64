/*
 * Moxy view-state proxy for WebViewWithCookieView. Each view method wraps its arguments in a
 * command and hands it to mViewCommands, where the command's strategy can record it. The method
 * then calls the same method on every attached view. Moxy replays the commands left in the queue
 * onto a view that attaches later, so each command's strategy decides what survives a detach or
 * recreation. Every method keeps the order beforeApply, forward to the views, afterApply.
 */
package com.briritia.farfor.mvp.web_view_with_cookie

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.PopupResponse

class `WebViewWithCookieView$$State` : MvpViewState<WebViewWithCookieView>(), WebViewWithCookieView {
    /**
     * True when no view is attached. Each method then returns right after beforeApply, so the
     * command is only recorded and afterApply is skipped.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()
    override fun showProgressBarAsDialog(message: Int) {
        val command = ShowProgressBarAsDialogCommand(message)
        // Recording comes before the no-view check, so a call made while detached is still queued
        // for replay if its strategy stores it.
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showProgressBarAsDialog(message)
        }
        // Reached only after at least one view got the call. For a one-execution command, this is
        // where it leaves the queue.
        mViewCommands.afterApply(command)
    }

    override fun hideDialogProgressbar() {
        val command = HideDialogProgressbarCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.hideDialogProgressbar()
        }
        mViewCommands.afterApply(command)
    }

    override fun showBottomMessage(message: String) {
        val command = ShowBottomMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showBottomMessage(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun navigateToComplement(complement: Complement) {
        val command = NavigateToComplementCommand(complement)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.navigateToComplement(complement)
        }
        mViewCommands.afterApply(command)
    }

    override fun exit() {
        val command = ExitCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.exit()
        }
        mViewCommands.afterApply(command)
    }

    override fun showApplicationBar(show: Boolean) {
        val command = ShowApplicationBarCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showApplicationBar(show)
        }
        mViewCommands.afterApply(command)
    }

    override fun showPopups(response: PopupResponse) {
        val command = ShowPopupsCommand(response)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showPopups(response)
        }
        mViewCommands.afterApply(command)
    }

    override fun load(url: String) {
        val command = LoadCommand(url)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.load(url)
        }
        mViewCommands.afterApply(command)
    }

    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showProgressBar()
        }
        mViewCommands.afterApply(command)
    }


    override fun showDialogMessageWithButtons(
        message: String,
        okButton: () -> Unit,
        cancelButton: () -> Unit
    ) {
        // The command holds both lambdas, so they stay referenced for as long as the command sits
        // in the queue.
        val command = ShowDialogMessageWithButtonsCommand(message, okButton, cancelButton)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }
        mViewCommands.afterApply(command)
    }

    override fun showContent() {
        val command = ShowContentCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showContent()
        }
        mViewCommands.afterApply(command)
    }

    /** Команда для [.showProgressBar].
     */
    inner class ShowProgressBarCommand :
        ViewCommand<WebViewWithCookieView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        /**
         * Uses the tag "progress", the same tag as ShowContentCommand, so showing progress and
         * showing content are keyed together.
         */
        override fun apply(view: WebViewWithCookieView) {
            view.showProgressBar()
        }
    }

    /**
     * Add-to-end-single: a new LoadCommand removes any earlier one from the queue, so a reattached
     * view loads only the latest url.
     */
    inner class LoadCommand(val url: String) :
        ViewCommand<WebViewWithCookieView>("load", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WebViewWithCookieView) {
            view.load(url)
        }
    }

    /**
     * One-execution: the command waits while no view is attached, is delivered once, and is then
     * dropped, so the message is not repeated on recreation.
     */
    inner class ShowBottomMessageCommand(val message: String) :
        ViewCommand<WebViewWithCookieView>("showBottomMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WebViewWithCookieView) {
            view.showBottomMessage(message)
        }
    }

    /**
     * Skip strategy: the command is never stored, so popups requested while no view is attached
     * are lost and never replayed.
     */
    inner class ShowPopupsCommand(val popupResponse: PopupResponse) : ViewCommand<WebViewWithCookieView>("showPopups", SkipStrategy::class.java) {
        override fun apply(view: WebViewWithCookieView) {
            view.showPopups(popupResponse)
        }
    }

    inner class NavigateToComplementCommand(val complement: Complement) :
        ViewCommand<WebViewWithCookieView>("navigateToComplement", SkipStrategy::class.java) {
        override fun apply(view: WebViewWithCookieView) {
            view.navigateToComplement(complement)
        }
    }

    /**
     * Also skipped, so exit reaches only the views attached at the moment of the call.
     */
    inner class ExitCommand : ViewCommand<WebViewWithCookieView>("exit", SkipStrategy::class.java) {
        override fun apply(view: WebViewWithCookieView) {
            view.exit()
        }
    }


    inner class ShowContentCommand :
        ViewCommand<WebViewWithCookieView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: WebViewWithCookieView) {
            view.showContent()
        }
    }

    /**
     * Shares the tag "progressDilog" with ShowProgressBarAsDialogCommand. The two stay grouped
     * only while both use this exact string.
     */
    inner class HideDialogProgressbarCommand :
        ViewCommand<WebViewWithCookieView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: WebViewWithCookieView) {
            view.hideDialogProgressbar()
        }
    }

    inner class ShowProgressBarAsDialogCommand(val message: Int) :
        ViewCommand<WebViewWithCookieView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: WebViewWithCookieView) {
            view.showProgressBarAsDialog(message)
        }
    }

    /**
     * Only the latest show or hide request stays queued, so a reattached view gets the final bar
     * visibility.
     */
    inner class ShowApplicationBarCommand(val show: Boolean) :
        ViewCommand<WebViewWithCookieView>("showApplicationBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WebViewWithCookieView) {
            view.showApplicationBar(show)
        }
    }


    inner class ShowDialogMessageWithButtonsCommand(
        val message: String,
        val okButton: () -> Unit,
        val cancelButton: () -> Unit
    ) :
        ViewCommand<WebViewWithCookieView>(
            "showDialogMessageWithButtons",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: WebViewWithCookieView) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }
    }
}
