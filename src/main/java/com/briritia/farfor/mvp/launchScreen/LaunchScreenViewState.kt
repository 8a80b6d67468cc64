/*
 * Moxy view state for the launch screen: each call is wrapped in a command object, handed to the
 * command queue, and forwarded to every attached view. The queue keeps commands according to their
 * strategy, so a view attaching later is brought up to date by replaying them through each
 * command's apply. All four methods follow the same sequence of queueing first, then delivering,
 * then confirming delivery.
 */
package com.briritia.farfor.mvp.launchScreen

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.briritia.farfor.models.Popup
import com.briritia.farfor.utils.appLink.screens.AppLinkScreen

class `LaunchScreenView$$State` : MvpViewState<LaunchScreenView>(), LaunchScreenView {
    /**
     * Guards against both a null and an empty set of attached views.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()
    override fun openlanguageActivity() {
        val command = OpenlanguageActivityCommand()
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, so the command stays queued and reaches a view once one
        // attaches.
        if (hasNotView()) return
        for (view in mViews) {
            view.openlanguageActivity()
        }
        // For the one-execution commands this is where the queue drops them after delivery; the
        // add-to-end-single ones remain for replay.
        mViewCommands.afterApply(command)
    }

    override fun openChooseCityActivity() {
        val command = OpenChooseCityActivityCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.openChooseCityActivity()
        }
        mViewCommands.afterApply(command)
    }

    override fun showPopups(popup: List<Popup>?) {
        val command = ShowPopupsCommand(popup)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showPopups(popup)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMainScreen(openScreenCommand: AppLinkScreen?) {
        val command = ShowMainScreenCommand(openScreenCommand)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showMainScreen(openScreenCommand)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Keeps the argument so the same call can be replayed unchanged to a view that attaches later.
     */
    inner class ShowMainScreenCommand(
            val openScreenCommand: AppLinkScreen?
    ) : ViewCommand<LaunchScreenView>("showMainScreen", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LaunchScreenView) {
            view.showMainScreen(openScreenCommand)
        }
    }

    inner class ShowPopupsCommand(
            val popup: List<Popup>?
    ) : ViewCommand<LaunchScreenView>("showPopups", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LaunchScreenView) {
            view.showPopups(popup)
        }
    }

    inner class OpenChooseCityActivityCommand : ViewCommand<LaunchScreenView>("openChooseCityActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LaunchScreenView) {
            view.openChooseCityActivity()
        }
    }

    inner class OpenlanguageActivityCommand : ViewCommand<LaunchScreenView>("openlanguageActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LaunchScreenView) {
            view.openlanguageActivity()
        }
    }
}
