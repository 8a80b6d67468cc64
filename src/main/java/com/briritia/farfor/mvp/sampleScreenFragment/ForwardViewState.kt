/*
 * Records each setChainText call as a command, forwards it to every attached ForwardView and marks
 * it applied, so the command queue can replay it to views that attach later.
 */
package com.briritia.farfor.mvp.sampleScreenFragment

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

class `ForwardView$$State` : MvpViewState<ForwardView>(), ForwardView {
    private fun hasNotView() = mViews == null || mViews.isEmpty()
    override fun setChainText(chainText: String) {
        val command = SetChainTextCommand(chainText)
        mViewCommands.beforeApply(command)

        // With no views attached, it returns before afterApply, so the command remains only in the
        // queue.
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setChainText(chainText)
        }

        mViewCommands.afterApply(command)
    }

    inner class SetChainTextCommand(val chainText: String) : ViewCommand<ForwardView>("setChainText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ForwardView) {
            view.setChainText(chainText)
        }

    }
}
