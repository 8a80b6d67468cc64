/*
 * Feeds three commands through the strategy as Moxy would, calling it before and after applying
 * each one. It checks that a command replaces an earlier one with the same tag, while commands
 * with other tags keep their order.
 */
package com.briritia.common.pelmetia.moxy

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.ViewCommand
import org.junit.Assert.assertEquals
import org.junit.Test

class AddToEndSingleByTagStateStrategyTest {

    class Command(tag: String, val name: String) : ViewCommand<MvpView>(tag, AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: MvpView) {}
    }

    @Test
    fun keepsOneCommandPerTagAtTheEnd() {
        val strategy = AddToEndSingleByTagStateStrategy()
        val state = mutableListOf<ViewCommand<MvpView>>()
        listOf(Command("progress", "showProgressBar"), Command("progressDilog", "showProgressBarAsDialog"),
                Command("progress", "showContent")).forEach {
            strategy.beforeApply(state, it)
            strategy.afterApply(state, it)
        }
        // The first "progress" command is dropped, and the later one ends the list.
        assertEquals(listOf("showProgressBarAsDialog", "showContent"), state.map { (it as Command).name })
    }
}
