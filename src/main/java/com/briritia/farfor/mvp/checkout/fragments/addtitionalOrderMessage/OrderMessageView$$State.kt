/*
 * Stands between the presenter and its views. Each OrderMessageView call becomes a command that is
 * recorded by strategy, applied to every attached view, and replayed to views that attach later.
 */
package com.briritia.farfor.mvp.checkout.fragments.addtitionalOrderMessage

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `OrderMessageView$$State` : MvpViewState<OrderMessageView>(), OrderMessageView {
    /**
     * mViews is null or empty until a view attaches.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()


    override fun setMessage(message: String) {

        val command = SetMessageCommand(message)
        // The command is recorded before the view check, so a call made with no view attached is
        // still replayed later.
        mViewCommands.beforeApply(command)


        // With no view, afterApply is skipped, so the command is not marked as applied.
        if (hasNotView()) return

        for (view in mViews) {
            view.setMessage(message)
        }

        // Lets the strategy trim the queue after delivery.
        mViewCommands.afterApply(command)
    }

    override fun notifyAboutResult(message: String?) {

        val command = NotifyAboutResultCommand(message)
        mViewCommands.beforeApply(command)


        if (hasNotView()) return

        for (view in mViews) {
            view.notifyAboutResult(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingle keeps only the newest setMessage, so a reattached view gets just the latest
     * text.
     */
    inner class SetMessageCommand constructor(
            val message: String
    ) : ViewCommand<OrderMessageView>(
            "setMessage",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderMessageView) {
            view.setMessage(message)
        }
    }

    /**
     * OneExecution drops the command after one delivery, so a result is never re-sent on reattach.
     */
    inner class NotifyAboutResultCommand constructor(
            val message: String?
    ) : ViewCommand<OrderMessageView>(
            "notifyAboutResult",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: OrderMessageView) {
            view.notifyAboutResult(message)
        }
    }
}
