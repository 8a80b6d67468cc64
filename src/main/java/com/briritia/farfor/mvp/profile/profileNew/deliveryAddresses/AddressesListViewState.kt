/*
 * Records every AddressesListView call as a command in the Moxy view-command queue and forwards it
 * to each attached view. Each method follows the same order: it builds the command, lets the
 * command's strategy update the queue in beforeApply, and stops there if no view is attached;
 * otherwise it calls every view and then runs afterApply. Views that attach later are sent the
 * commands kept in the queue through each command's apply method. The strategy named on each
 * command class therefore decides what a newly attached view sees. The queue and the set of views
 * come from MvpViewState and are shared by all methods.
 */
package com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.City
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.PopupResponse
import com.briritia.farfor.models.address.AddressModel
import com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses.adapter.AddressVM

/**
 * Serves both as the presenter's viewState and as an AddressesListView, so presenters call it
 * exactly as they would call a view.
 */
class `AddressesListView$$State` : MvpViewState<AddressesListView>(), AddressesListView {
    /**
     * True when no view is attached; the null check also covers a view set that does not exist
     * yet.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()
    override fun editAddress(addressModel: AddressModel?, city: City) {
        val command = EditAddressCommand(addressModel, city)
        // The queue is updated before the early return so that commands are kept for a view that
        // attaches later; SkipStrategy leaves the queue untouched, so an editAddress call made
        // with no view is lost.
        mViewCommands.beforeApply(command)

        // With no view attached, afterApply is not reached, so the command stays exactly as
        // beforeApply left it.
        if (hasNotView()) return

        for (view in mViews) {
            view.editAddress(addressModel, city)
        }

        // afterApply runs only after every view has received the call; for
        // OneExecutionStateStrategy commands, this is where they are taken off the queue so they
        // are not sent again.
        mViewCommands.afterApply(command)
    }

    /**
     * Holds the arguments so the call can be sent through apply; the nullable model reaches the
     * view unchanged, and the presenter passes null when adding a new address.
     */
    inner class EditAddressCommand(val addressModel: AddressModel?, val city: City) : ViewCommand<AddressesListView>("editAddress", SkipStrategy::class.java) {
        override fun apply(view: AddressesListView) {
            view.editAddress(addressModel, city)
        }
    }

    override fun setTitle(title: Int) {
        val command = SetTitleCommand(title)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.setTitle(title)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the latest setTitle in the queue, so a view that attaches
     * later gets only the last title.
     */
    inner class SetTitleCommand(val title: Int) : ViewCommand<AddressesListView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddressesListView) {
            view.setTitle(title)
        }
    }

    override fun insertData(list: List<AddressVM>) {
        val command = InsertDataCommand(list)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.insertData(list)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Only the newest list is kept, so a view that attaches later receives the current items once
     * rather than every past load.
     */
    inner class InsertDataCommand(val list: List<AddressVM>) : ViewCommand<AddressesListView>("insertData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddressesListView) {
            view.insertData(list)
        }
    }

    override fun showPlaceholder(show: Boolean) {
        val command = ShowPlaceholderCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showPlaceholder(show)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Likewise keeps only the latest placeholder state, so a view that attaches later sees the
     * last show or hide.
     */
    inner class ShowPlaceholderCommand(val show: Boolean) : ViewCommand<AddressesListView>("showPlaceholder", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddressesListView) {
            view.showPlaceholder(show)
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
     * Uses the tag "progress" instead of the method name, the same tag as ShowContentCommand, so
     * AddToEndSingleByTagStateStrategy handles both commands under that one tag.
     */
    inner class ShowProgressBarCommand : ViewCommand<AddressesListView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: AddressesListView) {
            view.showProgressBar()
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
     * OneExecutionStateStrategy delivers the dialog once; if no view is attached, it waits in the
     * queue, holding both callbacks, until a view attaches.
     */
    inner class ShowDialogMessageWithButtonsCommand(val message: String, val okButton: () -> Unit, val cancelButton: () -> Unit) : ViewCommand<AddressesListView>("showDialogMessageWithButtons", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AddressesListView) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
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

    /**
     * Shares the "progress" tag with ShowProgressBarCommand; the string passed here is the tag,
     * not this method's name.
     */
    inner class ShowContentCommand : ViewCommand<AddressesListView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: AddressesListView) {
            view.showContent()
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

    inner class ShowApplicationBarCommand(val show: Boolean) : ViewCommand<AddressesListView>("showApplicationBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddressesListView) {
            view.showApplicationBar(show)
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
     * Tag "progressDilog" is shared with HideDialogProgressbarCommand, so showing and hiding the
     * dialog progress are queued under one tag.
     */
    inner class ShowProgressBarAsDialogCommand(val message: Int) : ViewCommand<AddressesListView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: AddressesListView) {
            view.showProgressBarAsDialog(message)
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
     * Same "progressDilog" tag as ShowProgressBarAsDialogCommand.
     */
    inner class HideDialogProgressbarCommand : ViewCommand<AddressesListView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: AddressesListView) {
            view.hideDialogProgressbar()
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
     * SkipStrategy means exit reaches only the views attached at call time and is never sent to a
     * later view.
     */
    inner class ExitCommand : ViewCommand<AddressesListView>("exit", SkipStrategy::class.java){
        override fun apply(view: AddressesListView) {
            view.exit()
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
     * Navigation is likewise skipped in the queue, so it happens only on views attached at call
     * time.
     */
    inner class NavigateToComplementCommand(val complement: Complement) : ViewCommand<AddressesListView>("navigateToComplement", SkipStrategy::class.java) {
        override fun apply(view: AddressesListView) {
            view.navigateToComplement(complement)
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
     * Popups are shown only if a view is attached when they are called; a view that attaches later
     * never sees them.
     */
    inner class ShowPopupsCommand(val popupResponse: PopupResponse) : ViewCommand<AddressesListView>("showPopups", SkipStrategy::class.java) {
        override fun apply(view: AddressesListView) {
            view.showPopups(popupResponse)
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

    /**
     * Shown once, like the dialog command; a message sent while no view is attached waits in the
     * queue for the next view.
     */
    inner class ShowBottomMessageCommand(val message: String) : ViewCommand<AddressesListView>("showBottomMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AddressesListView) {
            view.showBottomMessage(message)
        }
    }

}
