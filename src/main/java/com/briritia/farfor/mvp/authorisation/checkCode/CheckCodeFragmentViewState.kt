/*
 * Sits between CheckCodePresenter and any attached CheckCodeFragmentView. Each view call is
 * wrapped in a ViewCommand, handed to the command queue, sent to every attached view, and then
 * kept or dropped according to its strategy, so that a view attached later can be brought up to
 * date. Every method follows the same order: build the command, call beforeApply, stop if no view
 * is attached, call each view, call afterApply. The commands beyond the screen's own five come
 * from IBaseMvpFragment. Commands that share a tag are handled together by their strategy.
 */
package com.briritia.farfor.mvp.authorisation.checkCode

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.PopupResponse

class `CheckCodeFragmentView$$State` : MvpViewState<CheckCodeFragmentView>(), CheckCodeFragmentView {
    /**
     * True when mViews is null or has no entries. In that case each method returns right after
     * beforeApply, so the command is only queued and afterApply is skipped.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()

    /**
     * OneExecutionStateStrategy keeps the message queued until it has reached a view once. So a
     * message sent while no view is attached is shown on the next attach, and only then.
     */
    inner class ShowBottomMessageCommand(val message: String) : ViewCommand<CheckCodeFragmentView>("showBottomMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CheckCodeFragmentView) {
            view.showBottomMessage(message)
        }
    }

    override fun showBottomMessage(message: String) {
        val command = ShowBottomMessageCommand(message)
        // beforeApply runs even when no view is attached, so the strategy can store the command
        // for views that attach later.
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showBottomMessage(message)
        }

        // afterApply runs only after every attached view has received the call, and this is where
        // a one-time command leaves the queue.
        mViewCommands.afterApply(command)
    }

    /**
     * With SkipStrategy nothing is stored, so popups sent while no view is attached are lost and
     * are never replayed.
     */
    inner class ShowPopupsCommand(val popupResponse: PopupResponse) : ViewCommand<CheckCodeFragmentView>("showPopups", SkipStrategy::class.java) {
        override fun apply(view: CheckCodeFragmentView) {
            view.showPopups(popupResponse)
        }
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

    /**
     * Also SkipStrategy, so navigation reaches only the views attached at the moment of the call.
     */
    inner class NavigateToComplementCommand(val complement: Complement) : ViewCommand<CheckCodeFragmentView>("navigateToComplement", SkipStrategy::class.java) {
        override fun apply(view: CheckCodeFragmentView) {
            view.navigateToComplement(complement)
        }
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

    /**
     * exit is not stored either, so a view that attaches later does not exit again on replay.
     */
    inner class ExitCommand : ViewCommand<CheckCodeFragmentView>("exit", SkipStrategy::class.java) {
        override fun apply(view: CheckCodeFragmentView) {
            view.exit()
        }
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

    /**
     * Shares the tag progressDilog with ShowProgressBarAsDialogCommand, so showing and hiding the
     * dialog are handled under one tag by AddToEndSingleByTagStateStrategy.
     */
    inner class HideDialogProgressbarCommand : ViewCommand<CheckCodeFragmentView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: CheckCodeFragmentView) {
            view.hideDialogProgressbar()
        }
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
     * The Int message is stored in the command and passed to each view as given, including on
     * replay.
     */
    inner class ShowProgressBarAsDialogCommand(val message: Int) : ViewCommand<CheckCodeFragmentView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: CheckCodeFragmentView) {
            view.showProgressBarAsDialog(message)
        }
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

    /**
     * AddToEndSingleStrategy keeps only the newest showApplicationBar command, so a replay sets
     * the bar once, with the last value.
     */
    inner class ShowApplicationBarCommand(val show: Boolean) : ViewCommand<CheckCodeFragmentView>("showApplicationBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CheckCodeFragmentView) {
            view.showApplicationBar(show)
        }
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

    /**
     * ShowContentCommand and ShowProgressBarCommand share the tag progress, which is separate from
     * the progressDilog tag used by the dialog form.
     */
    inner class ShowContentCommand : ViewCommand<CheckCodeFragmentView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: CheckCodeFragmentView) {
            view.showContent()
        }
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

    /**
     * The two lambdas are held in the command object. Because the command runs once, they stay
     * queued only until a view has shown the dialog.
     */
    inner class ShowDialogMessageWithButtonsCommand(val message: String, val okButton: () -> Unit, val cancelButton: () -> Unit) : ViewCommand<CheckCodeFragmentView>("showDialogMessageWithButtons", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CheckCodeFragmentView) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }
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

    /**
     * Same tag and strategy as ShowContentCommand, so the two are handled together.
     */
    inner class ShowProgressBarCommand : ViewCommand<CheckCodeFragmentView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: CheckCodeFragmentView) {
            view.showProgressBar()
        }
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

    /**
     * Kept once by AddToEndSingleStrategy; for example, if the presenter sends true and then
     * false, a new view is replayed only false.
     */
    inner class ShowIncorrectCodeCommand(val show: Boolean) : ViewCommand<CheckCodeFragmentView>("showIncorrectCode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CheckCodeFragmentView) {
            view.showIncorrectCode(show)
        }
    }

    override fun showIncorrectCode(show: Boolean) {
        val command = ShowIncorrectCodeCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showIncorrectCode(show)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Likewise, only the latest enabled value is replayed to a view that attaches later.
     */
    inner class EnableResendButtinCommand(val enabled: Boolean) : ViewCommand<CheckCodeFragmentView>("enableResendButtin", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CheckCodeFragmentView) {
            view.enableResendButtin(enabled)
        }
    }

    override fun enableResendButtin(enabled: Boolean) {
        val command = EnableResendButtinCommand(enabled)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.enableResendButtin(enabled)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * SetSmsCommand and SetCallPhoneCommand carry the tag mode and the same strategy as declared
     * in CheckCodeFragmentView.
     */
    inner class SetSmsCommand : ViewCommand<CheckCodeFragmentView>("mode", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: CheckCodeFragmentView) {
            view.setSms()
        }
    }

    override fun setSms() {
        val command = SetSmsCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setSms()
        }

        mViewCommands.afterApply(command)
    }

    inner class SetCallPhoneCommand : ViewCommand<CheckCodeFragmentView>("mode", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: CheckCodeFragmentView) {
            view.setCallPhone()
        }
    }

    override fun setCallPhone() {
        val command = SetCallPhoneCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setCallPhone()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndStrategy appends every command. For example, ticks sent from 30 down to 0 leave 31
     * commands, all replayed in order on reattach, ending with 0, which hides the timer.
     */
    inner class SetTimerCommand(val timerCounter: Int) : ViewCommand<CheckCodeFragmentView>("setTimer", AddToEndStrategy::class.java) {
        override fun apply(view: CheckCodeFragmentView) {
            view.setTimer(timerCounter)
        }
    }

    /**
     * Each tick adds to the queue even when no view is attached, because beforeApply runs before
     * the view check.
     */
    override fun setTimer(timerCounter: Int) {
        val command = SetTimerCommand(timerCounter)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setTimer(timerCounter)
        }

        mViewCommands.afterApply(command)
    }
}
