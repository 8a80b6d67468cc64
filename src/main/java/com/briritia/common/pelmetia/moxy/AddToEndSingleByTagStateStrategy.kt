package com.briritia.common.pelmetia.moxy

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.StateStrategy

/**
 * Keeps one command per tag: a new command removes every queued command with the same tag and is
 * added at the end, so commands that share a tag (showProgressBar and showContent) replace each
 * other.
 */
class AddToEndSingleByTagStateStrategy : StateStrategy {
    override fun <View : MvpView> beforeApply(currentState: MutableList<ViewCommand<View>>, incomingCommand: ViewCommand<View>) {
        currentState.removeAll { it.tag == incomingCommand.tag }
        currentState.add(incomingCommand)
    }

    override fun <View : MvpView> afterApply(currentState: MutableList<ViewCommand<View>>, incomingCommand: ViewCommand<View>) {
    }
}
