/*
 * Records each BonusScreenView call as a Moxy view command and forwards it to every attached view.
 * Each method builds a command, hands it to mViewCommands.beforeApply so that its strategy can
 * store or replace it, returns early when no view is attached, and otherwise calls the method on
 * each view before afterApply. Stored commands are what Moxy replays to a view that attaches
 * later, so the strategy named in each command class decides what a returning view sees.
 */
package com.briritia.farfor.mvp.bonusesScreen

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.PopupResponse

open class `BonusScreenView$$State` : MvpViewState<BonusScreenView>(), BonusScreenView {
    /**
     * True when there is no attached view, treating a null list the same as an empty one.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()

    override fun showBonuses(content: String) {
        val command = ShowBonusesCommand(content)
        // Queued before the view check, so a call made while no view is attached is still kept for
        // replay whenever its strategy stores it.
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showBonuses(content)
        }
        // Skipped by the early return, so a one-execution command stays queued until a view
        // attaches and then runs once.
        mViewCommands.afterApply(command)
    }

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

    override fun showPopups(response: PopupResponse) {
        val command = ShowPopupsCommand(response)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showPopups(response)
        }
        mViewCommands.afterApply(command)
    }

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
     * OneExecutionStateStrategy keeps the command only until it has been applied once, so a
     * message sent while no view is attached still appears once later.
     */
    inner class ShowBottomMessageCommand(val message: String) : ViewCommand<BonusScreenView>
    ("showBottomMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BonusScreenView) {
            view.showBottomMessage(message)
        }
    }

    /**
     * SkipStrategy never stores the command, so popups sent with no attached view are dropped.
     */
    inner class ShowPopupsCommand(val popupResponse: PopupResponse) : ViewCommand<BonusScreenView>
    ("showPopups", SkipStrategy::class.java) {
        override fun apply(view: BonusScreenView) {
            view.showPopups(popupResponse)
        }
    }

    /**
     * Same skip strategy: a navigation request made with no attached view is lost and never
     * replayed.
     */
    inner class NavigateToComplementCommand(val complement: Complement) : ViewCommand<BonusScreenView>
    ("navigateToComplement", SkipStrategy::class.java) {
        override fun apply(view: BonusScreenView) {
            view.navigateToComplement(complement)
        }
    }

    /**
     * Also skipped when no view is attached, so an exit request made then has no later effect.
     */
    inner class ExitCommand : ViewCommand<BonusScreenView>
    ("exit", SkipStrategy::class.java) {
        override fun apply(view: BonusScreenView) {
            view.exit()
        }
    }

    /**
     * Uses the same tag and strategy as ShowProgressBarAsDialogCommand, so the strategy sees
     * showing and hiding the dialog under one tag.
     */
    inner class HideDialogProgressbarCommand : ViewCommand<BonusScreenView>
    ("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: BonusScreenView) {
            view.hideDialogProgressbar()
        }
    }

    inner class ShowProgressBarAsDialogCommand(val message: Int) : ViewCommand<BonusScreenView>
    ("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: BonusScreenView) {
            view.showProgressBarAsDialog(message)
        }
    }

    /**
     * AddToEndSingleStrategy drops any earlier command of this class and appends the new one, so
     * only the last show value is replayed.
     */
    inner class ShowApplicationBarCommand(val show: Boolean) : ViewCommand<BonusScreenView>
    ("showApplicationBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BonusScreenView) {
            view.showApplicationBar(show)
        }
    }

    /**
     * Shares the "progress" tag and the tag-based strategy with ShowProgressBarCommand.
     */
    inner class ShowContentCommand : ViewCommand<BonusScreenView>
    ("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: BonusScreenView) {
            view.showContent()
        }
    }

    /**
     * Both lambdas are held inside the command, so a dialog replayed to a later view still invokes
     * the original callbacks.
     */
    inner class ShowDialogMessageWithButtonsCommand(val message: String, val okButton: () -> Unit, val cancelButton: () -> Unit) : ViewCommand<BonusScreenView>
    ("showDialogMessageWithButtons", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BonusScreenView) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }
    }

    inner class ShowProgressBarCommand : ViewCommand<BonusScreenView>
    ("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: BonusScreenView) {
            view.showProgressBar()
        }
    }

    /**
     * Matches the AddToEndSingleStrategy annotation on BonusScreenView.showBonuses: only the
     * newest content string is kept.
     */
    inner class ShowBonusesCommand(val content: String) : ViewCommand<BonusScreenView>
    ("showBonuses", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BonusScreenView) {
            view.showBonuses(content)
        }
    }

}
