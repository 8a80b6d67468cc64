/*
 * Implements the settings view through Moxy's view state. Each call wraps its arguments in a
 * command, hands it to the command queue, then forwards it to every attached view. The strategy
 * named in each command decides what a view attaching later receives: the latest call of that
 * kind, a one-shot entry, or nothing. The four settings methods come from SettingsView and the
 * rest from IBaseMvpFragment. Calls made while no view is attached return early, so they reach
 * views only through replay.
 */
package com.briritia.farfor.mvp.profile.profileNew.settings

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.PopupResponse

/**
 * Moxy view state: records each call as a command and forwards it to the attached views.
 */
class `SettingsView$$State` : MvpViewState<SettingsView>(), SettingsView {
    /**
     * mViews is the set of attached views held by MvpViewState; null and empty both count as
     * having no view.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()
    /**
     * Shows the order every override here follows: beforeApply lets the strategy record the
     * command before delivery, so a view attaching later can still receive it, and afterApply runs
     * only once the attached views have been called.
     */
    override fun updateView() {
        val cmd = UpdateViewCommand()
        mViewCommands.beforeApply(cmd)
        // Returning here skips afterApply, so a OneExecutionStateStrategy command stays queued
        // until a view attaches and it is replayed once.
        if (hasNotView()) return
        for (view in mViews) {
            view.updateView()
        }

        mViewCommands.afterApply(cmd)
    }

    /**
     * With AddToEndSingleStrategy a newer UpdateViewCommand replaces the older one in the queue,
     * so at most one is replayed to a newly attached view.
     */
    inner class UpdateViewCommand : ViewCommand<SettingsView>("updateView", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SettingsView) {
            mvpView.updateView()
        }
    }

    override fun enableDateOfBirth(enable: Boolean) {
        val cmd = EnableDateOfBirthCommand(enable)
        mViewCommands.beforeApply(cmd)
        if (hasNotView()) return
        for (view in mViews) {
            view.enableDateOfBirth(enable)
        }

        mViewCommands.afterApply(cmd)
    }

    /**
     * Keeps the flag so a re-attached view gets the last value. For example,
     * enableDateOfBirth(false) followed by enableDateOfBirth(true) replays only true.
     */
    inner class EnableDateOfBirthCommand(val enable: Boolean) : ViewCommand<SettingsView>("enableDateOfBirth", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SettingsView) {
            mvpView.enableDateOfBirth(enable)
        }
    }

    override fun setPasswordError(error: Int?) {
        val cmd = SetPasswordErrorCommand(error)
        mViewCommands.beforeApply(cmd)
        if (hasNotView()) return
        for (view in mViews) {
            view.setPasswordError(error)
        }

        mViewCommands.afterApply(cmd)
    }

    /**
     * error is stored exactly as passed, including null, and only the latest value is replayed.
     */
    inner class SetPasswordErrorCommand(val error: Int?) : ViewCommand<SettingsView>("setPasswordError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SettingsView) {
            mvpView.setPasswordError(error)
        }
    }

    override fun setRepeatPasswordError(error: Int?) {
        val cmd = SetRepeatPasswordErrorCommand(error)
        mViewCommands.beforeApply(cmd)
        if (hasNotView()) return
        for (view in mViews) {
            view.setRepeatPasswordError(error)
        }

        mViewCommands.afterApply(cmd)
    }

    /**
     * Kept in its own queue slot, separate from SetPasswordErrorCommand, because the strategy
     * replaces only commands of the same class.
     */
    inner class SetRepeatPasswordErrorCommand(val error: Int?) : ViewCommand<SettingsView>("setRepeatPasswordError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SettingsView) {
            mvpView.setRepeatPasswordError(error)
        }
    }

    override fun showProgressBar() {
        val cmd = ShowProgressBarCommand()
        mViewCommands.beforeApply(cmd)
        if (hasNotView()) return
        for (view in mViews) {
            view.showProgressBar()
        }

        mViewCommands.afterApply(cmd)
    }

    /**
     * Uses the same tag, "progress", and the same tag-based strategy as ShowContentCommand, so
     * that strategy sees both commands under one tag.
     */
    inner class ShowProgressBarCommand : ViewCommand<SettingsView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(mvpView: SettingsView) {
            mvpView.showProgressBar()
        }
    }

    override fun showDialogMessageWithButtons(message: String, okButton: () -> Unit, cancelButton: () -> Unit) {
        val cmd = ShowDialogMessageWithButtonsCommand(message, okButton, cancelButton)
        mViewCommands.beforeApply(cmd)
        if (hasNotView()) return
        for (view in mViews) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }

        mViewCommands.afterApply(cmd)
    }

    /**
     * Under OneExecutionStateStrategy the command stays queued until it is applied and afterApply
     * then removes it, so the dialog is not shown again on re-attach. While queued, the command
     * holds references to both lambdas.
     */
    inner class ShowDialogMessageWithButtonsCommand(val message: String, val okButton: () -> Unit, val cancelButton: () -> Unit) : ViewCommand<SettingsView>("showDialogMessageWithButtons", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SettingsView) {
            mvpView.showDialogMessageWithButtons(message, okButton, cancelButton)
        }
    }

    override fun showContent() {
        val cmd = ShowContentCommand()
        mViewCommands.beforeApply(cmd)
        if (hasNotView()) return
        for (view in mViews) {
            view.showContent()
        }

        mViewCommands.afterApply(cmd)
    }

    /**
     * Differs from ShowProgressBarCommand only in the method it applies; the tag and strategy are
     * the same.
     */
    inner class ShowContentCommand : ViewCommand<SettingsView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(mvpView: SettingsView) {
            mvpView.showContent()
        }
    }

    override fun showApplicationBar(show: Boolean) {
        val cmd = ShowApplicationBarCommand(show)
        mViewCommands.beforeApply(cmd)
        if (hasNotView()) return
        for (view in mViews) {
            view.showApplicationBar(show)
        }

        mViewCommands.afterApply(cmd)
    }

    /**
     * Only the last show value survives in the queue. For example, false and then true replays
     * true.
     */
    inner class ShowApplicationBarCommand(val show: Boolean) : ViewCommand<SettingsView>("showApplicationBar", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SettingsView) {
            mvpView.showApplicationBar(show)
        }
    }

    override fun showProgressBarAsDialog(message: Int) {
        val cmd = ShowProgressBarAsDialogCommand(message)
        mViewCommands.beforeApply(cmd)
        if (hasNotView()) return
        for (view in mViews) {
            view.showProgressBarAsDialog(message)
        }

        mViewCommands.afterApply(cmd)
    }

    /**
     * Shares the tag "progressDilog" with HideDialogProgressbarCommand, so the dialog progress
     * show and hide commands fall under one tag.
     */
    inner class ShowProgressBarAsDialogCommand(val message: Int) : ViewCommand<SettingsView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(mvpView: SettingsView) {
            mvpView.showProgressBarAsDialog(message)
        }
    }

    override fun hideDialogProgressbar() {
        val cmd = HideDialogProgressbarCommand()
        mViewCommands.beforeApply(cmd)
        if (hasNotView()) return
        for (view in mViews) {
            view.hideDialogProgressbar()
        }

        mViewCommands.afterApply(cmd)
    }

    /**
     * Its tag differs from "progress", so the dialog progress commands never share a tag with
     * showProgressBar or showContent.
     */
    inner class HideDialogProgressbarCommand : ViewCommand<SettingsView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(mvpView: SettingsView) {
            mvpView.hideDialogProgressbar()
        }
    }

    override fun exit() {
        val cmd = ExitCommand()
        mViewCommands.beforeApply(cmd)
        if (hasNotView()) return
        for (view in mViews) {
            view.exit()
        }

        mViewCommands.afterApply(cmd)
    }

    /**
     * Under SkipStrategy the command is never stored, so exit reaches only the views attached at
     * the moment of the call and is lost if there are none.
     */
    inner class ExitCommand : ViewCommand<SettingsView>("exit", SkipStrategy::class.java) {
        override fun apply(mvpView: SettingsView) {
            mvpView.exit()
        }
    }

    override fun navigateToComplement(complement: Complement) {
        val cmd = NavigateToComplementCommand(complement)
        mViewCommands.beforeApply(cmd)
        if (hasNotView()) return
        for (view in mViews) {
            view.navigateToComplement(complement)
        }

        mViewCommands.afterApply(cmd)
    }

    /**
     * SkipStrategy: navigation fires only on views attached at the moment of the call and is never
     * replayed.
     */
    inner class NavigateToComplementCommand(val complement: Complement) : ViewCommand<SettingsView>("navigateToComplement", SkipStrategy::class.java) {
        override fun apply(mvpView: SettingsView) {
            mvpView.navigateToComplement(complement)
        }
    }

    override fun showPopups(popupResponse: PopupResponse) {
        val cmd = ShowPopupsCommand(popupResponse)
        mViewCommands.beforeApply(cmd)
        if (hasNotView()) return
        for (view in mViews) {
            view.showPopups(popupResponse)
        }

        mViewCommands.afterApply(cmd)
    }

    /**
     * Also skipped in the queue, so the popups are not shown again when a view attaches and are
     * dropped if no view is present.
     */
    inner class ShowPopupsCommand(val popupResponse: PopupResponse) : ViewCommand<SettingsView>("showPopups", SkipStrategy::class.java) {
        override fun apply(mvpView: SettingsView) {
            mvpView.showPopups(popupResponse)
        }
    }

    override fun showBottomMessage(message: String) {
        val cmd = ShowBottomMessageCommand(message)
        mViewCommands.beforeApply(cmd)
        if (hasNotView()) return
        for (view in mViews) {
            view.showBottomMessage(message)
        }

        mViewCommands.afterApply(cmd)
    }

    /**
     * One-shot like the dialog: a message sent while no view is attached waits in the queue and is
     * shown once on attach, then removed.
     */
    inner class ShowBottomMessageCommand(val message: String) : ViewCommand<SettingsView>("showBottomMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SettingsView) {
            mvpView.showBottomMessage(message)
        }
    }
}
