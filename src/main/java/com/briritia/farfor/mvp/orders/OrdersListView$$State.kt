/*
 * Records every OrdersListView call as a Moxy command and forwards it to the attached views, so
 * the presenter can call its view even while none is attached. Each method follows the same order:
 * it builds the command and lets mViewCommands.beforeApply store or replace it according to the
 * command's strategy. It then stops if no view is attached, or else calls each view directly and
 * then afterApply. Stored commands are what a view receives when it attaches later, and each
 * command's strategy class and tag decide what is kept.
 */
package com.briritia.farfor.mvp.orders

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.PopupResponse
import com.briritia.farfor.mvp.orders.adapter.OrderVM

import kotlin.Unit

class `OrdersListView$$State` : MvpViewState<OrdersListView>(), OrdersListView {
    /**
     * True when there is no view list yet or it is empty; in either case commands live only in
     * mViewCommands.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()

    override fun setTitle(title: Int) {
        val command = SetTitleCommand(title)
        // beforeApply runs before the view check so the command is recorded even with no view
        // attached; placing it after the return would lose the call for views that attach later.
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setTitle(title)
        }

        // afterApply is reached only after a live delivery, and for one-shot strategies it is
        // where the command leaves the queue.
        mViewCommands.afterApply(command)
    }
    /**
     * AddToEndSingleStrategy drops any earlier SetTitleCommand before appending, so a reattached
     * view gets only the latest title.
     */
    inner class SetTitleCommand(val title: Int) : ViewCommand<OrdersListView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrdersListView) {
            view.setTitle(title)
        }
    }




    override
    fun insertData(list: List<OrderVM>) {
        val command = InsertDataCommand(list)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.insertData(list)
        }

        mViewCommands.afterApply(command)
    }
    /**
     * Only the most recent list is kept, so a recreated view is refilled with the last loaded
     * orders, not with every earlier list.
     */
    inner class InsertDataCommand(val list: List<OrderVM>) : ViewCommand<OrdersListView>("insertData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrdersListView) {
            view.insertData(list)
        }
    }




    override
    fun showPlaceholder(show: Boolean) {
        val command = ShowPlaceholderCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showPlaceholder(show)
        }

        mViewCommands.afterApply(command)
    }
    /**
     * The latest flag wins: showPlaceholder(true) followed by showPlaceholder(false) leaves only
     * the false command for replay.
     */
    inner class ShowPlaceholderCommand(val show: Boolean) : ViewCommand<OrdersListView>("showPlaceholder", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrdersListView) {
            view.showPlaceholder(show)
        }
    }




    override
    fun showProgressBar() {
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
     * Shares the tag progress with ShowContentCommand, so under the by-tag strategy a progress
     * call and a content call replace each other and only the newer one is replayed.
     */
    inner class ShowProgressBarCommand : ViewCommand<OrdersListView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: OrdersListView) {
            view.showProgressBar()
        }
    }




    override
    fun showDialogMessageWithButtons(message: String, okButton: () -> Unit, cancelButton: () -> Unit) {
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
     * OneExecutionStateStrategy queues the dialog until a view takes it and removes it after one
     * delivery, so a reattached view does not show it again; the command holds both lambdas until
     * then.
     */
    inner class ShowDialogMessageWithButtonsCommand(val message: String, val okButton: () -> Unit, val cancelButton: () -> Unit) : ViewCommand<OrdersListView>("showDialogMessageWithButtons", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrdersListView) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }
    }




    override
    fun showContent() {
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
     * Tagged progress like ShowProgressBarCommand: after showProgressBar then showContent, the
     * queue holds only ShowContentCommand.
     */
    inner class ShowContentCommand : ViewCommand<OrdersListView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: OrdersListView) {
            view.showContent()
        }
    }




    override
    fun showApplicationBar(show: Boolean) {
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
    inner class ShowApplicationBarCommand(val show: Boolean) : ViewCommand<OrdersListView>("showApplicationBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrdersListView) {
            view.showApplicationBar(show)
        }
    }



    override
    fun showProgressBarAsDialog(message: Int) {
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
     * The tag progressDilog is shared with HideDialogProgressbarCommand, so showing and hiding the
     * dialog spinner replace each other and a new view gets only the later of the two.
     */
    inner class ShowProgressBarAsDialogCommand(val message: Int) : ViewCommand<OrdersListView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: OrdersListView) {
            view.showProgressBarAsDialog(message)
        }
    }

    override
    fun hideDialogProgressbar() {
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
     * Replaces any queued ShowProgressBarAsDialogCommand, so a view attaching later does not open
     * a spinner that was already hidden.
     */
    inner class HideDialogProgressbarCommand : ViewCommand<OrdersListView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: OrdersListView) {
            view.hideDialogProgressbar()
        }
    }

    override
    fun exit() {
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
     * SkipStrategy stores nothing: with no view attached the exit request is dropped, not
     * delivered later.
     */
    inner class ExitCommand : ViewCommand<OrdersListView>("exit", SkipStrategy::class.java) {
        override fun apply(view: OrdersListView) {
            view.exit()
        }
    }


    override
    fun navigateToComplement(complement: Complement) {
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
     * Skipped like exit, so navigation happens only if a view is attached at the moment of the
     * call.
     */
    inner class NavigateToComplementCommand(val complement: Complement) : ViewCommand<OrdersListView>("navigateToComplement", SkipStrategy::class.java) {
        override fun apply(view: OrdersListView) {
            view.navigateToComplement(complement)
        }
    }

    override
    fun showPopups(response: PopupResponse) {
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
     * Popups are not stored, so a view attaching later never sees a response sent while it was
     * absent.
     */
    inner class ShowPopupsCommand(val popupResponse: PopupResponse) : ViewCommand<OrdersListView>("showPopups", SkipStrategy::class.java) {
        override fun apply(view: OrdersListView) {
            view.showPopups(popupResponse)
        }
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
     * Queued once like the dialog: a message sent while no view is attached is shown on the next
     * attach and then removed.
     */
    inner class ShowBottomMessageCommand(val message: String) : ViewCommand<OrdersListView>("showBottomMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrdersListView) {
            view.showBottomMessage(message)
        }
    }

}
