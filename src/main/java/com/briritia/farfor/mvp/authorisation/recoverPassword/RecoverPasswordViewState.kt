/*
 * Turns every call on RecoverPasswordView into a command object and forwards it to each attached
 * view. Each method builds its command and passes it to mViewCommands.beforeApply, where the
 * command's strategy stores it, replaces an older one or skips it. The method returns early when
 * no view is attached, and otherwise calls each view before afterApply. Because the early return
 * skips afterApply, a command its strategy kept stays queued for a view that attaches later.
 */
package com.briritia.farfor.mvp.authorisation.recoverPassword

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.PopupResponse

class `RecoverPasswordView$$State` : MvpViewState<RecoverPasswordView>(), RecoverPasswordView {
    /**
     * True when the view list is null or has no entries; in either case there is nothing to call
     * now.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()

    /**
     * When no view is attached, the command stays wherever beforeApply put it, so a view attached
     * later still gets it.
     */
    override fun showPassword() {
        val command = ShowPasswordCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showPassword()
        }

        // Runs only after every view has been called, so the strategy can drop the command once it
        // has been delivered.
        mViewCommands.afterApply(command)
    }

    /**
     * Sends a command with the same "showPassword" tag that showPassword uses, so one strategy
     * sees one tag for both states.
     */
    override fun hidePassword() {
        val command = HidePasswordCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hidePassword()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy removes any earlier command of this class before adding this one, so
     * only the latest true or false is replayed.
     */
    override fun showMessageWrongPassword(showMessage: Boolean) {
        val command = ShowMessageWrongPasswordCommand(showMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showMessageWrongPassword(showMessage)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Under the same strategy, at most one completion command is queued for a view that attaches
     * later.
     */
    override fun authorizationComplete() {
        val command = AuthorizationCompleteCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.authorizationComplete()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This command shares the "progress" tag with the showContent command.
     */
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
     * OneExecutionStateStrategy keeps the message and both callbacks until a view has run the
     * command once. afterApply then removes it.
     */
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
     * Shares the "progress" tag with showProgressBar, so both go to their strategy under one tag.
     */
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
     * Only the latest show value stays queued, because an earlier command of this class is removed
     * first.
     */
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
     * Takes an Int as its message and shares the "progressDilog" tag with hideDialogProgressbar.
     */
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

    /**
     * SkipStrategy never stores the command, so exit reaches only the views attached at the moment
     * of the call.
     */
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
     * Also uses SkipStrategy, so the navigation is dropped when no view is attached.
     */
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
     * Popups sent while no view is attached are not kept, because SkipStrategy stores nothing.
     */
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
     * Shown once: the command waits for a view, runs, and is then removed in afterApply.
     */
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
     * The tag string and strategy class passed to ViewCommand are what beforeApply and afterApply
     * act on for this command.
     */
    inner class ShowPasswordCommand : ViewCommand<RecoverPasswordView>("showPassword", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: RecoverPasswordView) {
            view.showPassword()
        }
    }

    /**
     * Reuses the "showPassword" tag instead of a tag of its own, which pairs it with
     * ShowPasswordCommand.
     */
    inner class HidePasswordCommand : ViewCommand<RecoverPasswordView>("showPassword", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: RecoverPasswordView) {
            view.hidePassword()
        }
    }

    /**
     * Holds the Boolean so that a replay shows or hides the message exactly as last requested.
     */
    inner class ShowMessageWrongPasswordCommand(val showMessage: Boolean)
        : ViewCommand<RecoverPasswordView>("showMessageWrongPassword", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RecoverPasswordView) {
            view.showMessageWrongPassword(showMessage)
        }
    }

    /**
     * Has no arguments, so replacing an older instance loses nothing.
     */
    inner class AuthorizationCompleteCommand
        : ViewCommand<RecoverPasswordView>("authorizationComplete", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RecoverPasswordView) {
            view.authorizationComplete()
        }
    }

    /**
     * Tagged "progress", the same tag as ShowContentCommand.
     */
    inner class ShowProgressBarCommand
        : ViewCommand<RecoverPasswordView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: RecoverPasswordView) {
            view.showProgressBar()
        }
    }

    /**
     * Holds both lambdas, so the callbacks live as long as the command stays queued.
     */
    inner class ShowDialogMessageWithButtonsCommand(val message: String,
                                                    val okButton: () -> Unit,
                                                    val cancelButton: () -> Unit)
        : ViewCommand<RecoverPasswordView>("showDialogMessageWithButtons", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RecoverPasswordView) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }
    }

    /**
     * Tagged "progress", the same tag as ShowProgressBarCommand.
     */
    inner class ShowContentCommand : ViewCommand<RecoverPasswordView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: RecoverPasswordView) {
            view.showContent()
        }

    }

    inner class ShowApplicationBarCommand(val show: Boolean)
        : ViewCommand<RecoverPasswordView>("showApplicationBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RecoverPasswordView) {
            view.showApplicationBar(show)
        }
    }

    /**
     * Tagged "progressDilog", the same tag as HideDialogProgressbarCommand.
     */
    inner class ShowProgressBarAsDialogCommand(val message: Int) :
        ViewCommand<RecoverPasswordView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: RecoverPasswordView) {
            view.showProgressBarAsDialog(message)
        }
    }

    /**
     * Shares the "progressDilog" tag with ShowProgressBarAsDialogCommand.
     */
    inner class HideDialogProgressbarCommand :
        ViewCommand<RecoverPasswordView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: RecoverPasswordView) {
            view.hideDialogProgressbar()
        }
    }

    /**
     * Built for SkipStrategy, so it is never queued for replay.
     */
    inner class ExitCommand : ViewCommand<RecoverPasswordView>("exit", SkipStrategy::class.java) {
        override fun apply(view: RecoverPasswordView) {
            view.exit()
        }
    }

    /**
     * Keeps the Complement only for the call made at once, since SkipStrategy stores nothing.
     */
    inner class NavigateToComplementCommand(val complement: Complement) :
        ViewCommand<RecoverPasswordView>("navigateToComplement", SkipStrategy::class.java) {
        override fun apply(view: RecoverPasswordView) {
            view.navigateToComplement(complement)
        }
    }

    /**
     * Never queued, so a view that attaches later does not see these popups.
     */
    inner class ShowPopupsCommand(val popupResponse: PopupResponse) :
        ViewCommand<RecoverPasswordView>("showPopups", SkipStrategy::class.java) {
        override fun apply(view: RecoverPasswordView) {
            view.showPopups(popupResponse)
        }
    }

    /**
     * Removed after one delivery, so the message is not shown again when the view is re-created.
     */
    inner class ShowBottomMessageCommand(val message: String) :
        ViewCommand<RecoverPasswordView>("showBottomMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RecoverPasswordView) {
            view.showBottomMessage(message)
        }
    }
}
