/*
 * Mirrors each PromotionsView call into a queue of commands, so that a view attaching later, or
 * attaching again after it is recreated, gets the state the presenter last set. Each override
 * builds a ViewCommand and passes it to mViewCommands.beforeApply so its strategy can store or
 * drop it. It then forwards the call to every attached view and finally calls afterApply. The
 * strategy class given to each command decides what is replayed: AddToEndSingleStrategy keeps only
 * the latest command of its kind, OneExecutionStateStrategy delivers once, and SkipStrategy stores
 * nothing.
 */
package com.briritia.farfor.mvp.promotions

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.PopupResponse
import com.briritia.farfor.mvp.promotions.model.PromotionListItem

class `PromotionsView$$State` : MvpViewState<PromotionsView>(), PromotionsView {
    /**
     * True when no view is attached; null is checked as well as emptiness, so every method below
     * can return before iterating mViews.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()

    /**
     * The string passed to ViewCommand is the command's tag; under AddToEndSingleStrategy a newer
     * showActions replaces the queued one, e.g. calling it with 3 items and then with 5 leaves
     * only the 5-item list for a view that attaches later.
     */
    inner class ShowActionsCommand(val actions: List<PromotionListItem>) : ViewCommand<PromotionsView>("showActions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PromotionsView) {
            view.showActions(actions)
        }
    }

    override fun showActions(actions : List<PromotionListItem>) {
        val command = ShowActionsCommand(actions)
        // beforeApply runs before the view check, so the command reaches the queue even when
        // nothing is attached; that queue is what a later view is replayed from.
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, so a one-shot command stays queued until a view
        // attaches and receives it.
        if (hasNotView()) return

        for (view in mViews) {
            view.showActions(actions)
        }

        // Lets the strategy act after live views ran the command; this is where
        // OneExecutionStateStrategy removes it, so it is not replayed to a recreated view.
        mViewCommands.afterApply(command)
    }

    inner class SetArchiveAvailableCommand(val available: Boolean) : ViewCommand<PromotionsView>("setArchiveAvailable", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PromotionsView) {
            view.setArchiveAvailable(available)
        }
    }

    override fun setArchiveAvailable(available: Boolean) {
        val command = SetArchiveAvailableCommand(available)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.setArchiveAvailable(available)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * With a view attached this runs at once and is then dropped; with none attached it waits and
     * runs once on the next view, so a recreated view does not stop loading again.
     */
    inner class StopLoadingCommand : ViewCommand<PromotionsView>("stopLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PromotionsView) {
            view.stopLoading()
        }
    }

    override fun stopLoading() {
        val command = StopLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.stopLoading()
        }

        mViewCommands.afterApply(command)
    }

    inner class SetRulesTextCommand(val text: String) : ViewCommand<PromotionsView>("setRulesText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PromotionsView) {
            view.setRulesText(text)
        }
    }

    override fun setRulesText(text: String) {
        val command = SetRulesTextCommand(text)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.setRulesText(text)
        }

        mViewCommands.afterApply(command)
    }

    inner class ScrollToAboutBlockCommand : ViewCommand<PromotionsView>("scrollToAboutBlock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PromotionsView) {
            view.scrollToAboutBlock()
        }
    }

    override fun scrollToAboutBlock() {
        val command = ScrollToAboutBlockCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.scrollToAboutBlock()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Shares the tag "progress" and AddToEndSingleByTagStateStrategy with ShowContentCommand, so
     * both are queued under the same tag.
     */
    inner class ShowProgressBarCommand : ViewCommand<PromotionsView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: PromotionsView) {
            view.showProgressBar()
        }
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

    /**
     * The two lambdas are captured in the command, so if no view is attached yet, the dialog later
     * shown still invokes these same callbacks.
     */
    inner class ShowDialogMessageWithButtonsCommand(val message: String, val okButton: () -> Unit, val cancelButton: () -> Unit) : ViewCommand<PromotionsView>("showDialogMessageWithButtons", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PromotionsView) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }
    }

    override fun showDialogMessageWithButtons(message: String, okButton: () -> Unit, cancelButton: () -> Unit) {
        val command = ShowDialogMessageWithButtonsCommand(message, okButton, cancelButton)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Same tag "progress" as ShowProgressBarCommand, making content and progress states one tag
     * for that strategy.
     */
    inner class ShowContentCommand : ViewCommand<PromotionsView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: PromotionsView) {
            view.showContent()
        }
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

    inner class ShowApplicationBarCommand(val show: Boolean) : ViewCommand<PromotionsView>("showApplicationBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PromotionsView) {
            view.showApplicationBar(show)
        }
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

    /**
     * message is an Int passed through unchanged; the tag "progressDilog", spelled as written
     * here, is shared with HideDialogProgressbarCommand below.
     */
    inner class ShowProgressBarAsDialogCommand(val message: Int) : ViewCommand<PromotionsView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: PromotionsView) {
            view.showProgressBarAsDialog(message)
        }
    }

    override fun showProgressBarAsDialog(message: Int) {
        val command = ShowProgressBarAsDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showProgressBarAsDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Must keep the exact tag string of ShowProgressBarAsDialogCommand to be grouped with it by
     * the tag-based strategy.
     */
    inner class HideDialogProgressbarCommand : ViewCommand<PromotionsView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: PromotionsView) {
            view.hideDialogProgressbar()
        }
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

    /**
     * SkipStrategy keeps no copy: with no view attached the exit request is lost, and it is never
     * replayed to a view that attaches later.
     */
    inner class ExitCommand : ViewCommand<PromotionsView>("exit", SkipStrategy::class.java) {
        override fun apply(view: PromotionsView) {
            view.exit()
        }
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

    /**
     * Also SkipStrategy, so navigation is not repeated when a view re-attaches, and is dropped if
     * no view exists at call time.
     */
    inner class NavigateToComplementCommand(val complement: Complement) : ViewCommand<PromotionsView>("navigateToComplement", SkipStrategy::class.java) {
        override fun apply(view: PromotionsView) {
            view.navigateToComplement(complement)
        }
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

    /**
     * Popups are skipped rather than stored, so a re-attached view does not show the same popups a
     * second time.
     */
    inner class ShowPopupsCommand(val popupResponse: PopupResponse) : ViewCommand<PromotionsView>("showPopups", SkipStrategy::class.java) {
        override fun apply(view: PromotionsView) {
            view.showPopups(popupResponse)
        }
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

    /**
     * One-shot message: shown once by the views attached now, or queued and shown once by the next
     * view if none is attached.
     */
    inner class ShowBottomMessageCommand(val message: String) : ViewCommand<PromotionsView>("showBottomMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PromotionsView) {
            view.showBottomMessage(message)
        }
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
}
