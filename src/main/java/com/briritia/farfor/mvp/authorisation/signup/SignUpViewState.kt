/*
 * Implements SignUpView as a Moxy view state: it records each call as a command and forwards it to
 * every attached view. Each override builds a command and hands it to mViewCommands.beforeApply,
 * where the command's strategy updates the queue. It then calls the same method on each view in
 * mViews and finishes with afterApply. When a view attaches later, the queued commands are
 * replayed to it, so the strategy named in each inner command class decides what a newly attached
 * screen sees.
 */
package com.briritia.farfor.mvp.authorisation.signup

import android.net.Uri
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.PopupResponse

class `SignUpView$$State` : MvpViewState<SignUpView>(), SignUpView {
    /**
     * Treats a null view set the same as an empty one, so calls made before any view attaches are
     * only queued.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()
    override fun showNameError(show: String) {
        val command = ShowNameErrorCommand(show)
        // beforeApply runs before the view check so the command is stored even when the method
        // returns early; for example, setPhone called before the fragment attaches is kept and
        // replayed on attach.
        mViewCommands.beforeApply(command)
        if (hasNotView())
            // Returning here skips afterApply, so a one-execution command stays queued until it
            // has actually reached a view.
            return
        for (view in mViews)
            view.showNameError(show)
        // afterApply lets the strategy clean up after delivery; with OneExecutionStateStrategy
        // this removes the command so it is not replayed.
        mViewCommands.afterApply(command)
    }

    override fun showPasswordError(show: String) {
        val command = ShowPasswordErrorCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.showPasswordError(show)
        mViewCommands.afterApply(command)
    }

    override fun setPhone(phone: String) {
        val command = SetPhoneCommand(phone)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.setPhone(phone)
        mViewCommands.afterApply(command)
    }

    override fun rebind() {
        val command = RebindCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.rebind()
        mViewCommands.afterApply(command)
    }

    /**
     * OpenBrowserCommand uses OneExecutionStateStrategy, the same as the interface annotation, so
     * one call opens the browser once, even if it was queued while detached.
     */
    override fun openBrowser(url: Uri) {
        val command = OpenBrowserCommand(url)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.openBrowser(url)
        mViewCommands.afterApply(command)
    }

    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.showProgressBar()
        mViewCommands.afterApply(command)
    }

    /**
     * The ok and cancel lambdas are stored in the command, so a dialog replayed to a later view
     * still invokes the callbacks captured at call time.
     */
    override fun showDialogMessageWithButtons(message: String, okButton: () -> Unit, cancelButton: () -> Unit) {
        val command = ShowDialogMessageWithButtonsCommand(message, okButton, cancelButton)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        mViewCommands.afterApply(command)
    }

    override fun showContent() {
        val command = ShowContentCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.showContent()
        mViewCommands.afterApply(command)
    }

    override fun showApplicationBar(show: Boolean) {
        val command = ShowApplicationBarCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.showApplicationBar(show)
        mViewCommands.afterApply(command)
    }

    override fun showProgressBarAsDialog(message: Int) {
        val command = ShowProgressBarAsDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.showProgressBarAsDialog(message)
        mViewCommands.afterApply(command)
    }

    override fun hideDialogProgressbar() {
        val command = HideDialogProgressbarCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.hideDialogProgressbar()
        mViewCommands.afterApply(command)
    }

    /**
     * ExitCommand uses SkipStrategy, so if no view is attached the call is dropped rather than
     * queued, and views that attach later never receive it.
     */
    override fun exit() {
        val command = ExitCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.exit()
        mViewCommands.afterApply(command)
    }

    /**
     * Navigation uses SkipStrategy as well, so it reaches only views attached at the moment of the
     * call.
     */
    override fun navigateToComplement(complement: Complement) {
        val command = NavigateToComplementCommand(complement)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.navigateToComplement(complement)
        mViewCommands.afterApply(command)
    }

    override fun showPopups(popupResponse: PopupResponse) {
        val command = ShowPopupsCommand(popupResponse)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.showPopups(popupResponse)
        mViewCommands.afterApply(command)
    }

    override fun showBottomMessage(message: String) {
        val command = ShowBottomMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.showBottomMessage(message)
        mViewCommands.afterApply(command)
    }

    /**
     * The first constructor argument is the command's tag and the second is the strategy class
     * that decides how the command is stored; this one runs once and is then removed.
     */
    inner class ShowBottomMessageCommand(val message: String) : ViewCommand<SignUpView>("showBottomMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SignUpView) {
            mvpView.showBottomMessage(message)
        }
    }

    /**
     * SkipStrategy means this command is never stored, so popups are not shown again on reattach.
     */
    inner class ShowPopupsCommand(val popupResponse: PopupResponse) : ViewCommand<SignUpView>("showPopups", SkipStrategy::class.java) {
        override fun apply(mvpView: SignUpView) {
            mvpView.showPopups(popupResponse)
        }
    }

    inner class NavigateToComplementCommand(val complement: Complement) : ViewCommand<SignUpView>("navigateToComplement", SkipStrategy::class.java) {
        override fun apply(mvpView: SignUpView) {
            mvpView.navigateToComplement(complement)
        }
    }

    inner class ExitCommand : ViewCommand<SignUpView>("exit", SkipStrategy::class.java) {
        override fun apply(mvpView: SignUpView) {
            mvpView.exit()
        }
    }

    /**
     * Hiding and showing the dialog progress both pass the tag progressDilog to
     * AddToEndSingleByTagStateStrategy.
     */
    inner class HideDialogProgressbarCommand : ViewCommand<SignUpView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(mvpView: SignUpView) {
            mvpView.hideDialogProgressbar()
        }
    }

    inner class ShowProgressBarAsDialogCommand(val message: Int) : ViewCommand<SignUpView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(mvpView: SignUpView) {
            mvpView.showProgressBarAsDialog(message)
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the latest call of this command, so a reattached view
     * receives the last show flag.
     */
    inner class ShowApplicationBarCommand(val show: Boolean) : ViewCommand<SignUpView>("showApplicationBar", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SignUpView) {
            mvpView.showApplicationBar(show)
        }
    }

    /**
     * ShowContentCommand and ShowProgressBarCommand both pass the tag progress to
     * AddToEndSingleByTagStateStrategy.
     */
    inner class ShowContentCommand : ViewCommand<SignUpView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(mvpView: SignUpView) {
            mvpView.showContent()
        }
    }

    inner class ShowDialogMessageWithButtonsCommand(val message: String, val okButton: () -> Unit, val cancelButton: () -> Unit) : ViewCommand<SignUpView>("showDialogMessageWithButtons", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SignUpView) {
            mvpView.showDialogMessageWithButtons(message, okButton, cancelButton)
        }
    }

    inner class ShowProgressBarCommand : ViewCommand<SignUpView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(mvpView: SignUpView) {
            mvpView.showProgressBar()
        }
    }

    inner class OpenBrowserCommand(val url: Uri) : ViewCommand<SignUpView>("openBrowser", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SignUpView) {
            mvpView.openBrowser(url)
        }
    }

    /**
     * rebind is stored with AddToEndSingleStrategy, so a newly attached view is rebound once, from
     * the latest call.
     */
    inner class RebindCommand : ViewCommand<SignUpView>("rebind", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SignUpView) {
            mvpView.rebind()
        }
    }

    /**
     * Only the newest phone survives in the queue; setPhone("1") followed by setPhone("2") leaves
     * one command that replays "2".
     */
    inner class SetPhoneCommand(val phone: String) : ViewCommand<SignUpView>("setPhone", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SignUpView) {
            mvpView.setPhone(phone)
        }
    }

    /**
     * Each error message is stored with AddToEndSingleStrategy, so a reattached view gets the most
     * recent text for that field.
     */
    inner class ShowPasswordErrorCommand(val show: String) : ViewCommand<SignUpView>("showPasswordError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SignUpView) {
            mvpView.showPasswordError(show)
        }
    }

    inner class ShowNameErrorCommand(val show: String) : ViewCommand<SignUpView>("showNameError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SignUpView) {
            mvpView.showNameError(show)
        }
    }

}
