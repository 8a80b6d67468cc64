/*
 * Stands between the presenter and its views. Each view method wraps its arguments in a command,
 * lets the command queue record it under that command's strategy, then either stops when no view
 * is attached or calls the same method on every attached view before telling the queue it was
 * applied. Queued commands are replayed on later attaches, so the strategy chosen per command
 * decides what a recreated screen sees. Progress and dialog-progress commands share the tags
 * "progress" and "progressDilog", so their tag-based strategy sees each pair under one key.
 */
package com.briritia.farfor.mvp.pickup_points_and_delivery

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.PopupResponse

class `PickupPointsAndDeliveryView$$State` : MvpViewState<PickupPointsAndDeliveryView>(), PickupPointsAndDeliveryView {
    /**
     * True when no view is attached, whether the list is null or empty.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()
    override fun openPage(url: String) {
        val command = OpenPageCommand(url)
        // beforeApply must come before the view check so the command is stored for replay even
        // when nobody is attached.
        mViewCommands.beforeApply(command)

        // The early return skips afterApply and leaves the command queued; for example
        // openPage("a") with no view attached stays queued and runs on the next attach.
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.openPage(url)
        }

        // afterApply lets one-execution commands remove themselves once delivered.
        mViewCommands.afterApply(command)
    }

    /**
     * Each remaining method follows the same record, check, dispatch, confirm order as openPage.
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

    /**
     * Hiding the dialog records its own command rather than removing the show command; what stays
     * queued is left to the tag strategy.
     */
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
     * exit uses SkipStrategy, so with no view attached beforeApply stores nothing and the early
     * return means the call is lost; the same holds for showPopups and navigateToComplement.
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
     * One-execution: delivered to views once and then removed, or held until a view attaches.
     */
    inner class ShowBottomMessageCommand(val message: String)
        : ViewCommand<PickupPointsAndDeliveryView>("showBottomMessage",
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: PickupPointsAndDeliveryView) {
            view.showBottomMessage(message)
        }
    }

    /**
     * Skip strategy: never queued, so popups reach only views attached at call time.
     */
    inner class ShowPopupsCommand(val popupResponse: PopupResponse)
        : ViewCommand<PickupPointsAndDeliveryView>("showPopups",
            SkipStrategy::class.java) {
        override fun apply(view: PickupPointsAndDeliveryView) {
            view.showPopups(popupResponse)
        }
    }

    inner class NavigateToComplementCommand(val complement: Complement)
        : ViewCommand<PickupPointsAndDeliveryView>("navigateToComplement",
            SkipStrategy::class.java) {
        override fun apply(view: PickupPointsAndDeliveryView) {
            view.navigateToComplement(complement)
        }
    }

    inner class ExitCommand
        : ViewCommand<PickupPointsAndDeliveryView>("exit",
            SkipStrategy::class.java) {
        override fun apply(view: PickupPointsAndDeliveryView) {
            view.exit()
        }
    }

    /**
     * Shares the "progressDilog" tag with ShowProgressBarAsDialogCommand, so the tag-based
     * strategy receives show and hide of the dialog under one key.
     */
    inner class HideDialogProgressbarCommand
        : ViewCommand<PickupPointsAndDeliveryView>("progressDilog",
            AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: PickupPointsAndDeliveryView) {
            view.hideDialogProgressbar()
        }
    }

    inner class ShowProgressBarAsDialogCommand(val message: Int)
        : ViewCommand<PickupPointsAndDeliveryView>("progressDilog",
            AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: PickupPointsAndDeliveryView) {
            view.showProgressBarAsDialog(message)
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the newest command of this type: showApplicationBar(true)
     * then showApplicationBar(false) leaves just false to replay.
     */
    inner class ShowApplicationBarCommand(val show: Boolean)
        : ViewCommand<PickupPointsAndDeliveryView>("showApplicationBar",
            AddToEndSingleStrategy::class.java) {
        override fun apply(view: PickupPointsAndDeliveryView) {
            view.showApplicationBar(show)
        }
    }

    /**
     * Uses the "progress" tag also used by ShowProgressBarCommand, pairing content and progress
     * states under one key.
     */
    inner class ShowContentCommand
        : ViewCommand<PickupPointsAndDeliveryView>("progress",
            AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: PickupPointsAndDeliveryView) {
            view.showContent()
        }
    }

    /**
     * The button lambdas are held by the command until it runs and are passed through unchanged.
     */
    inner class ShowDialogMessageWithButtonsCommand(val message: String,
                                                    val okButton: () -> Unit,
                                                    val cancelButton: () -> Unit)
        : ViewCommand<PickupPointsAndDeliveryView>("showDialogMessageWithButtons",
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: PickupPointsAndDeliveryView) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }
    }

    inner class ShowProgressBarCommand
        : ViewCommand<PickupPointsAndDeliveryView>("progress",
            AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: PickupPointsAndDeliveryView) {
            view.showProgressBar()
        }
    }

    /**
     * Carries the address loaded by openPage; one-execution, so a reattached view does not load it
     * again after delivery.
     */
    inner class OpenPageCommand(val url: String)
        : ViewCommand<PickupPointsAndDeliveryView>("openPage",
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: PickupPointsAndDeliveryView) {
            view.openPage(url)
        }
    }

}
