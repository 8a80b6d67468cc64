/*
 * Keeps the Moxy view state for ProfileFragmentView. Each view method wraps its arguments in a
 * ViewCommand and hands it to mViewCommands, so the command's strategy can queue, replace or
 * ignore it. It then forwards the call to every attached view. When no view is attached the
 * forwarding is skipped, and whatever the strategy kept is applied once a view attaches. The inner
 * command classes hold the arguments and replay the call through apply. Their strategy class and
 * tag decide what stays in the queue.
 */
package com.briritia.farfor.mvp.profile.profileNew.root

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.PopupResponse

class `ProfileFragmentView$$State` : MvpViewState<ProfileFragmentView>(), ProfileFragmentView {
    /**
     * True when mViews is null or empty. Each method checks this after beforeApply, so the command
     * still reaches the strategy even when no view is attached.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()
    /**
     * Every override follows the same order. beforeApply lets the strategy record or replace the
     * command first. The early return leaves it queued when no view is attached. afterApply runs
     * only after real delivery, so a strategy can drop a command that has already been shown. This
     * method and the others down to showProgressBar are not declared in ProfileFragmentView, so
     * they come from IBaseMvpFragment.
     */
    override fun showBottomMessage(string: String) {
        val command = ShowBottomMessageCommand(string)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showBottomMessage(string) }
        mViewCommands.afterApply(command)
    }

    /**
     * ShowPopupsCommand uses SkipStrategy, so nothing is queued: with no view attached the popups
     * are lost rather than shown later.
     */
    override fun showPopups(response: PopupResponse) {
        val command = ShowPopupsCommand(response)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showPopups(response) }
        mViewCommands.afterApply(command)
    }

    override fun navigateToComplement(complement: Complement) {
        val command = NavigateToComplementCommand(complement)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.navigateToComplement(complement) }
        mViewCommands.afterApply(command)
    }

    /**
     * Exit, like popups and complement navigation, is skipped when no view is attached, so it
     * cannot fire again after the screen is recreated.
     */
    override fun exit() {
        val command = ExitCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.exit() }
        mViewCommands.afterApply(command)
    }

    override fun hideDialogProgressbar() {
        val command = HideDialogProgressbarCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.hideDialogProgressbar() }
        mViewCommands.afterApply(command)
    }

    override fun showProgressBarAsDialog(message: Int) {
        val command = ShowProgressBarAsDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showProgressBarAsDialog(message) }
        mViewCommands.afterApply(command)
    }

    override fun showApplicationBar(show: Boolean) {
        val command = ShowApplicationBarCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showApplicationBar(show) }
        mViewCommands.afterApply(command)
    }

    override fun showContent() {
        val command = ShowContentCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showContent() }
        mViewCommands.afterApply(command)
    }

    override fun showDialogMessageWithButtons(message: String, okButton: () -> Unit, cancelButton: () -> Unit) {
        val command = ShowDialogMessageWithButtonsCommand(message, okButton, cancelButton)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showDialogMessageWithButtons(message, okButton, cancelButton) }
        mViewCommands.afterApply(command)
    }

    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showProgressBar() }
        mViewCommands.afterApply(command)
    }

    /**
     * Uses OneExecutionStateStrategy: with no view attached the command waits in the queue, and
     * after one delivery it is removed. The dialog and its onResult callback are therefore not
     * shown again on reattach.
     */
    override fun showMessageDialogStyled(message: String, onResult: (Boolean) -> Unit) {
        val command = ShowMessageDialogStyledCommand(message, onResult)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showMessageDialogStyled(message, onResult) }
        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy replaces any earlier queued command of the same kind, so a view that
     * reattaches gets only the latest account list.
     */
    override fun showAccountInformation(infromation: List<Pair<Int, String>>) {
        val command = ShowAccountInformationCommand(infromation)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showAccountInformation(infromation) }
        mViewCommands.afterApply(command)
    }

    override fun showProfileName(string: String?) {
        val command = ShowProfileNameCommand(string)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showProfileName(string) }
        mViewCommands.afterApply(command)
    }

    override fun showProfilePhone(string: String?) {
        val command = ShowProfilePhoneCommand(string)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showProfilePhone(string) }
        mViewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy means a bottom message sent with no view attached is still shown
     * once, when a view attaches.
     */
    inner class ShowBottomMessageCommand(val message: String) :
        ViewCommand<ProfileFragmentView>("showBottomMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileFragmentView) {
            view.showBottomMessage(message)
        }
    }

    inner class ShowPopupsCommand(
        val popupResponse: PopupResponse
    ) : ViewCommand<ProfileFragmentView>("showPopups", SkipStrategy::class.java) {
        override fun apply(view: ProfileFragmentView) {
            view.showPopups(popupResponse)
        }
    }

    inner class NavigateToComplementCommand(
        val complement: Complement
    ) : ViewCommand<ProfileFragmentView>("navigateToComplement", SkipStrategy::class.java) {
        override fun apply(view: ProfileFragmentView) {
            view.navigateToComplement(complement)
        }
    }

    inner class ExitCommand : ViewCommand<ProfileFragmentView>("exit", SkipStrategy::class.java) {
        override fun apply(view: ProfileFragmentView) {
            view.exit()
        }
    }

    /**
     * Shares the tag "progressDilog" and AddToEndSingleByTagStateStrategy with
     * ShowProgressBarAsDialogCommand. The tag reaches the strategy through the ViewCommand
     * constructor, so showing and hiding the dialog progress bar are queued under one common tag.
     */
    inner class HideDialogProgressbarCommand : ViewCommand<ProfileFragmentView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: ProfileFragmentView) {
            view.hideDialogProgressbar()
        }
    }

    inner class ShowProgressBarAsDialogCommand(val message: Int) : ViewCommand<ProfileFragmentView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: ProfileFragmentView) {
            view.showProgressBarAsDialog(message)
        }
    }

    inner class ShowApplicationBarCommand(val show: Boolean) : ViewCommand<ProfileFragmentView>("showApplicationBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileFragmentView) {
            view.showApplicationBar(show)
        }
    }

    /**
     * Shares the tag "progress" with ShowProgressBarCommand under the same by-tag strategy.
     * Showing content and showing the progress bar are therefore queued under one tag, kept apart
     * from the dialog's "progressDilog".
     */
    inner class ShowContentCommand : ViewCommand<ProfileFragmentView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: ProfileFragmentView) {
            view.showContent()
        }
    }

    /**
     * Holds both button lambdas. With OneExecutionStateStrategy they go to a single delivery and
     * are then dropped from the queue.
     */
    inner class ShowDialogMessageWithButtonsCommand(val message: String, val okButton: () -> Unit, val cancelButton: () -> Unit) : ViewCommand<ProfileFragmentView>("showDialogMessageWithButtons", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileFragmentView) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }
    }

    inner class ShowProgressBarCommand : ViewCommand<ProfileFragmentView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: ProfileFragmentView) {
            view.showProgressBar()
        }
    }

    inner class ShowMessageDialogStyledCommand(val message: String, val onResult: (Boolean) -> Unit) : ViewCommand<ProfileFragmentView>("showMessageDialogStyled", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileFragmentView) {
            view.showMessageDialogStyled(message, onResult)
        }
    }

    inner class ShowAccountInformationCommand(val infromation: List<Pair<Int, String>>) : ViewCommand<ProfileFragmentView>("showAccountInformation", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileFragmentView) {
            view.showAccountInformation(infromation)
        }
    }

    /**
     * The name may be null. The command stores it and passes it on unchanged, so null handling is
     * left to the view.
     */
    inner class ShowProfileNameCommand(val string: String?) : ViewCommand<ProfileFragmentView>("showProfileName", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileFragmentView) {
            view.showProfileName(string)
        }
    }

    inner class ShowProfilePhoneCommand(val string: String?) : ViewCommand<ProfileFragmentView>("showProfilePhone", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileFragmentView) {
            view.showProfilePhone(string)
        }
    }
}
