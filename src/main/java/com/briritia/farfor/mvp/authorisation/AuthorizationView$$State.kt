/*
 * Records each call a presenter makes on its authorisation view as a Moxy command, forwards it to
 * every attached view, and keeps the commands that their strategy retains so a view that attaches
 * later can be brought up to date. Every method follows the same order: build the command, hand it
 * to mViewCommands.beforeApply, call the same method on each attached view, then call afterApply.
 * Commands that share a tag ("mode", "progress", "progressDilog") are handled under one key by the
 * custom by-tag strategy, so paired calls such as showing and hiding the dialog progress are
 * grouped together.
 */
package com.briritia.farfor.mvp.authorisation

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.PopupResponse

class `AuthorizationView$$State` : MvpViewState<AuthorizationView>(), AuthorizationView {
    /**
     * True when there is no view to deliver to; the null check runs first so isEmpty is never
     * called on a null set.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()

    /**
     * Carries the mask so a replayed command restores the same phone input. Its "mode" tag is
     * shared with ShowPasswordCommand, so the by-tag strategy treats phone entry and password
     * entry as one state.
     */
    inner class ShowPhoneCommand(val mask: String) : ViewCommand<AuthorizationView>("mode", AddToEndSingleByTagStateStrategy::class.java){
        override fun apply(view: AuthorizationView) {
            view.showPhone(mask)
        }
    }

    override fun showPhone(mask: String) {
        val command = ShowPhoneCommand(mask)
        // The command is queued before delivery, so a view that attaches later can still receive
        // it even when none is attached now.
        mViewCommands.beforeApply(command)


        // With no view the method stops here and skips afterApply, so the command stays in the
        // queue exactly as beforeApply left it.
        if (hasNotView()) { return }

        for (view in mViews) {
            view.showPhone(mask)
        }

        // afterApply lets the strategy drop commands that should not outlive delivery, such as
        // one-execution commands.
        mViewCommands.afterApply(command)

    }

    /**
     * Shares the "mode" tag with ShowPhoneCommand and takes no arguments, since password entry
     * needs no mask.
     */
    inner class ShowPasswordCommand() : ViewCommand<AuthorizationView>("mode", AddToEndSingleByTagStateStrategy::class.java){
        override fun apply(view: AuthorizationView) {
            view.showPassword()
        }
    }

    override fun showPassword() {
        val command = ShowPasswordCommand()
        mViewCommands.beforeApply(command)


        if (hasNotView()) { return }

        for (view in mViews) {
            view.showPassword()
        }

        mViewCommands.afterApply(command)

    }

    /**
     * AddToEndSingleStrategy removes any earlier command of this class before adding the new one,
     * so only the latest message id, which may be null, is replayed.
     */
    inner class ShowErrorMessageCommand(val str: Int?) : ViewCommand<AuthorizationView>("showErrorMessage", AddToEndSingleStrategy::class.java){
        override fun apply(view: AuthorizationView) {
            view.showErrorMessage(str)
        }
    }

    override fun showErrorMessage(messageId: Int?) {
        val command = ShowErrorMessageCommand(messageId)
        mViewCommands.beforeApply(command)


        if (hasNotView()) { return }

        for (view in mViews) {
            view.showErrorMessage(messageId)
        }

        mViewCommands.afterApply(command)

    }

    /**
     * Shares the "progress" tag with ShowContentCommand, so the progress bar and the content are
     * grouped under one key instead of being kept as separate entries.
     */
    inner class ShowProgressBarCommand() : ViewCommand<AuthorizationView>("progress", AddToEndSingleByTagStateStrategy::class.java){
        override fun apply(view: AuthorizationView) {
            view.showProgressBar()
        }
    }

    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        mViewCommands.beforeApply(command)


        if (hasNotView()) { return }

        for (view in mViews) {
            view.showProgressBar()
        }

        mViewCommands.afterApply(command)

    }

    /**
     * With the one-execution strategy, the dialog and its two callbacks are delivered once and
     * then removed, so reattaching a view does not reopen the dialog. The lambdas stay in the
     * queue only while no view has received them.
     */
    inner class ShowDialogMessageWithButtonsCommand(val message: String, val okButton: () -> Unit, val cancelButton: () -> Unit) : ViewCommand<AuthorizationView>("showDialogMessageWithButtons", OneExecutionStateStrategy::class.java){
        override fun apply(view: AuthorizationView) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }
    }

    override fun showDialogMessageWithButtons(message: String, okButton: () -> Unit, cancelButton: () -> Unit) {
        val command = ShowDialogMessageWithButtonsCommand(message, okButton, cancelButton)
        mViewCommands.beforeApply(command)


        if (hasNotView()) { return }

        for (view in mViews) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }

        mViewCommands.afterApply(command)

    }

    /**
     * Counterpart of ShowProgressBarCommand under the same "progress" tag.
     */
    inner class ShowContentCommand() : ViewCommand<AuthorizationView>("progress", AddToEndSingleByTagStateStrategy::class.java){
        override fun apply(view: AuthorizationView) {
            view.showContent()
        }
    }

    override fun showContent() {
        val command = ShowContentCommand()
        mViewCommands.beforeApply(command)


        if (hasNotView()) { return }

        for (view in mViews) {
            view.showContent()
        }

        mViewCommands.afterApply(command)

    }

    /**
     * AddToEndSingleStrategy keeps only the most recent show flag, so a reattached view gets the
     * last requested bar visibility.
     */
    inner class ShowApplicationBarCommand(val show: Boolean) : ViewCommand<AuthorizationView>("showApplicationBar", AddToEndSingleStrategy::class.java){
        override fun apply(view: AuthorizationView) {
            view.showApplicationBar(show)
        }
    }

    override fun showApplicationBar(show: Boolean) {
        val command = ShowApplicationBarCommand(show)
        mViewCommands.beforeApply(command)


        if (hasNotView()) { return }

        for (view in mViews) {
            view.showApplicationBar(show)
        }

        mViewCommands.afterApply(command)

    }

    /**
     * Shares the "progressDilog" tag with HideDialogProgressbarCommand, so showing and hiding the
     * dialog progress are grouped under one key. The Int message is passed to the view unchanged.
     */
    inner class ShowProgressBarAsDialogCommand(val message: Int) : ViewCommand<AuthorizationView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java){
        override fun apply(view: AuthorizationView) {
            view.showProgressBarAsDialog(message)
        }
    }

    override fun showProgressBarAsDialog(message: Int) {
        val command = ShowProgressBarAsDialogCommand(message)
        mViewCommands.beforeApply(command)


        if (hasNotView()) { return }

        for (view in mViews) {
            view.showProgressBarAsDialog(message)
        }

        mViewCommands.afterApply(command)

    }

    inner class HideDialogProgressbarCommand() : ViewCommand<AuthorizationView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java){
        override fun apply(view: AuthorizationView) {
            view.hideDialogProgressbar()
        }
    }

    override fun hideDialogProgressbar() {
        val command = HideDialogProgressbarCommand()
        mViewCommands.beforeApply(command)


        if (hasNotView()) { return }

        for (view in mViews) {
            view.hideDialogProgressbar()
        }

        mViewCommands.afterApply(command)

    }

    /**
     * SkipStrategy never keeps this command, so exit reaches only the views attached at the moment
     * of the call and is lost when none is attached.
     */
    inner class ExitCommand() : ViewCommand<AuthorizationView>("exit", SkipStrategy::class.java){
        override fun apply(view: AuthorizationView) {
            view.exit()
        }
    }

    override fun exit() {
        val command = ExitCommand()
        mViewCommands.beforeApply(command)


        if (hasNotView()) { return }

        for (view in mViews) {
            view.exit()
        }

        mViewCommands.afterApply(command)

    }

    /**
     * Also skipped: navigation happens only on views attached at the time of the call and is never
     * replayed.
     */
    inner class NavigateToComplementCommand(val complement: Complement) : ViewCommand<AuthorizationView>("navigateToComplement", SkipStrategy::class.java){
        override fun apply(view: AuthorizationView) {
            view.navigateToComplement(complement)
        }
    }

    override fun navigateToComplement(complement: Complement) {
        val command = NavigateToComplementCommand(complement)
        mViewCommands.beforeApply(command)


        if (hasNotView()) { return }

        for (view in mViews) {
            view.navigateToComplement(complement)
        }

        mViewCommands.afterApply(command)

    }

    /**
     * Popups are not stored either, so a view that attaches later never sees a response that
     * arrived earlier.
     */
    inner class ShowPopupsCommand(val popupResponse: PopupResponse) : ViewCommand<AuthorizationView>("showPopups", SkipStrategy::class.java){
        override fun apply(view: AuthorizationView) {
            view.showPopups(popupResponse)
        }
    }

    override fun showPopups(response: PopupResponse) {
        val command = ShowPopupsCommand(response)
        mViewCommands.beforeApply(command)


        if (hasNotView()) { return }

        for (view in mViews) {
            view.showPopups(response)
        }

        mViewCommands.afterApply(command)

    }

    /**
     * Delivered once and then removed, like the dialog command. A message sent while no view is
     * attached waits in the queue until one attaches.
     */
    inner class ShowBottomMessageCommand(val message: String) : ViewCommand<AuthorizationView>("showBottomMessage", OneExecutionStateStrategy::class.java){
        override fun apply(view: AuthorizationView) {
            view.showBottomMessage(message)
        }
    }

    override fun showBottomMessage(message: String) {
        val command = ShowBottomMessageCommand(message)
        mViewCommands.beforeApply(command)


        if (hasNotView()) { return }

        for (view in mViews) {
            view.showBottomMessage(message)
        }

        mViewCommands.afterApply(command)

    }
}
