/*
 * Records each presenter call to AdditionalMenuView as a ViewCommand and forwards it to every
 * attached view, so Moxy can replay stored commands when a view attaches later. Each method builds
 * its command and passes it to mViewCommands.beforeApply, where the command's strategy decides
 * whether it is queued. If no view is attached, the method returns there. Otherwise it calls the
 * same method on every view in mViews and then calls afterApply. The inner command classes hold
 * the arguments together with a tag and a strategy class, and these decide what stays in the
 * queue.
 */
package com.briritia.farfor.mvp.additionalMenuItems

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.Language
import com.briritia.farfor.models.PopupResponse

class `AdditionalMenuView$$State` : MvpViewState<AdditionalMenuView>(), AdditionalMenuView {
    /**
     * True when no view is attached; mViews is checked for null as well as for emptiness, so a
     * call made before any attach only updates the command queue.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()
    override fun showBottomMessage(message: String) {
        val command = ShowBottomMessageCommand(message)
        mViewCommands.beforeApply(command)
        // With no view the method stops here and skips afterApply; for a OneExecutionStateStrategy
        // command this leaves the message queued, so the next view to attach still shows it once.
        if (hasNotView()) return
        mViews.forEach { it.showBottomMessage(message) }
        // afterApply runs only after every view has received the call; one-execution commands
        // leave the queue here, so they are not replayed on a later attach.
        mViewCommands.afterApply(command)
    }

    override fun showPopups(popupResponse: PopupResponse) {
        val command = ShowPopupsCommand(popupResponse)
        mViewCommands.beforeApply(command)
        // SkipStrategy commands are never queued, so popups sent while no view is attached are
        // dropped rather than shown later.
        if (hasNotView()) return
        mViews.forEach { it.showPopups(popupResponse) }
        mViewCommands.afterApply(command)
    }

    override fun navigateToComplement(complement: Complement) {
        val command = NavigateToComplementCommand(complement)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.navigateToComplement(complement) }
        mViewCommands.afterApply(command)
    }

    override fun exit() {
        val command = ExitCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        // Exit also uses SkipStrategy, so calling it with no view attached has no later effect.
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


    /**
     * AddToEndSingleStrategy drops any earlier command of this class before appending, so
     * showApplicationBar(true) followed by showApplicationBar(false) leaves only false to replay.
     */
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

    override fun showDialogMessageWithButtons(
        message: String,
        okButton: () -> Unit,
        cancelButton: () -> Unit
    ) {
        // The ok and cancel lambdas are stored in the command, so a view that attaches later still
        // receives the same callbacks.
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

    override fun showLanguagesList(list: List<Language>, selected: Language?) {
        val command = ShowLanguagesListCommand(list, selected)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showLanguagesList(list, selected) }
        mViewCommands.afterApply(command)
    }

    override fun showMenu(languageSupport: Boolean, chatSupport: Boolean, currentLanguage: Language?) {
        val command = ShowMenuCommand(languageSupport, chatSupport, currentLanguage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        // Menu state uses AddToEndSingleStrategy, so a recreated view gets only the most recent
        // flags and language, including a null currentLanguage.
        mViews.forEach { it.showMenu(languageSupport, chatSupport, currentLanguage) }
        mViewCommands.afterApply(command)
    }

    /**
     * In every command below, the first constructor argument is the tag and the second is the
     * strategy class that mViewCommands applies; apply repeats the call on the given view with the
     * stored arguments.
     */
    inner class ShowBottomMessageCommand(val message: String): ViewCommand<AdditionalMenuView>(
        "showBottomMessage",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AdditionalMenuView) {
            view.showBottomMessage(message)
        }
    }

    /**
     * Popups are a one-shot effect and are never kept for replay.
     */
    inner class ShowPopupsCommand(val popupResponse: PopupResponse): ViewCommand<AdditionalMenuView>(
        "showPopups",
        SkipStrategy::class.java
    ) {
        override fun apply(view: AdditionalMenuView) {
            view.showPopups(popupResponse)
        }
    }

    inner class NavigateToComplementCommand(val complement: Complement): ViewCommand<AdditionalMenuView>(
        "navigateToComplement",
        SkipStrategy::class.java
    ) {
        override fun apply(view: AdditionalMenuView) {
            view.navigateToComplement(complement)
        }
    }

    inner class ExitCommand : ViewCommand<AdditionalMenuView>(
        "exit",
        SkipStrategy::class.java
    ) {
        override fun apply(view: AdditionalMenuView) {
            view.exit()
        }
    }

    /**
     * Hiding and showing the dialog progress share the tag "progressDilog" and
     * AddToEndSingleByTagStateStrategy, so that strategy sees the two commands under one tag.
     */
    inner class HideDialogProgressbarCommand : ViewCommand<AdditionalMenuView>(
        "progressDilog",
        AddToEndSingleByTagStateStrategy::class.java
    ) {
        override fun apply(view: AdditionalMenuView) {
            view.hideDialogProgressbar()
        }
    }

    inner class ShowProgressBarAsDialogCommand(val message: Int) : ViewCommand<AdditionalMenuView>(
        "progressDilog",
        AddToEndSingleByTagStateStrategy::class.java
    ) {
        override fun apply(view: AdditionalMenuView) {
            view.showProgressBarAsDialog(message)
        }
    }

    /**
     * Kept as the latest command of its class, so the bar's visibility survives view recreation.
     */
    inner class ShowApplicationBarCommand(val show: Boolean) : ViewCommand<AdditionalMenuView>(
        "showApplicationBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AdditionalMenuView) {
            view.showApplicationBar(show)
        }
    }

    /**
     * ShowContentCommand and ShowProgressBarCommand share the tag "progress" with the same by-tag
     * strategy, unlike the class-based strategy used for the application bar.
     */
    inner class ShowContentCommand : ViewCommand<AdditionalMenuView>(
        "progress",
        AddToEndSingleByTagStateStrategy::class.java
    ) {
        override fun apply(view: AdditionalMenuView) {
            view.showContent()
        }
    }

    /**
     * Holds the message and both button callbacks until the command runs once on a view.
     */
    inner class ShowDialogMessageWithButtonsCommand(
        val message: String,
        val okButton: () -> Unit,
        val cancelButton: () -> Unit
    ) : ViewCommand<AdditionalMenuView>(
        "showDialogMessageWithButtons",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AdditionalMenuView) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }
    }

    inner class ShowProgressBarCommand : ViewCommand<AdditionalMenuView>(
        "progress",
        AddToEndSingleByTagStateStrategy::class.java
    ) {
        override fun apply(view: AdditionalMenuView) {
            view.showProgressBar()
        }
    }

    /**
     * The language list is shown once and then removed from the queue, so a reattached view does
     * not reopen it.
     */
    inner class ShowLanguagesListCommand(val list: List<Language>, val selected: Language?) : ViewCommand<AdditionalMenuView>(
        "showLanguagesList",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AdditionalMenuView) {
            view.showLanguagesList(list, selected)
        }
    }

    /**
     * The nullable currentLanguage is stored as given and passed unchanged to showMenu on replay.
     */
    inner class ShowMenuCommand(val languageSupport: Boolean, val chatSupport: Boolean, val currentLanguage: Language?) : ViewCommand<AdditionalMenuView>(
        "showMenu",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AdditionalMenuView) {
            view.showMenu(languageSupport, chatSupport, currentLanguage)
        }
    }
}
