/*
 * Serves as the Moxy view state for ToolbarView. Each call is wrapped in a command, recorded in
 * the command queue by its strategy, and then applied to every attached view. A view that attaches
 * later is restored from the recorded commands.
 */
package com.briritia.farfor.mvp.toolbar

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.briritia.farfor.models.ApplicationBarModel

class `ToolbarView$$State` : MvpViewState<ToolbarView>(), ToolbarView {
    /**
     * Returns true when no view is attached, that is, when mViews is null or empty.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()
    /**
     * ----------------------------- setupApplicationBar
     */
    inner class SetupApplicationBarCommand(
            val applicationBarModel: ApplicationBarModel
    ) : ViewCommand<ToolbarView>("setupApplicationBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ToolbarView) {
            view.setupApplicationBar(applicationBarModel)
        }
    }

    override fun setupApplicationBar(model: ApplicationBarModel) {
        val command = SetupApplicationBarCommand(applicationBarModel = model)
        // The command is recorded before the no-view check, so a call made while detached is still
        // kept for the next view. AddToEndSingleStrategy drops any earlier command of the same
        // kind.
        mViewCommands.beforeApply(command)


        // With no view attached the command stays queued and afterApply is skipped.
        if (hasNotView()) {
            return
        }


        for (view in mViews) {
            view.setupApplicationBar(model)
        }

        mViewCommands.afterApply(command)
    }
    /**
     * ----------------------------- setChatEnabled
     */
    inner class SetChatEnabledCommand(
            val enabled: Boolean
    ) : ViewCommand<ToolbarView>("setChatEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ToolbarView) {
            view.setChatEnabled(enabled)
        }
    }

    override fun setChatEnabled(enabled: Boolean) {
        val command = SetChatEnabledCommand(enabled = enabled)
        // Uses the same record-then-apply order as setupApplicationBar, under the setChatEnabled
        // tag.
        mViewCommands.beforeApply(command)


        if (hasNotView()) {
            return
        }


        for (view in mViews) {
            view.setChatEnabled(enabled)
        }

        mViewCommands.afterApply(command)
    }

}
