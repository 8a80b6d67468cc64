/*
 * Moxy view state for the wok-builder screen: each view call is wrapped in a command object,
 * queued according to its strategy, then forwarded to every attached view. Queued commands are
 * what a view receives when it attaches later, so the screen can be rebuilt after recreation.
 * Every method follows the same order: create command, beforeApply, return if no view, deliver,
 * afterApply.
 */
package com.briritia.farfor.mvp.wok

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.briritia.farfor.mvp.wok.model.CategoriesSet
import com.briritia.farfor.mvp.wok.model.CompositionInfo

class `WokBuilderView$$State` : MvpViewState<WokBuilderView>(), WokBuilderView {
    /**
     * True when the base class's view list is missing or empty.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()
    override fun setCategories(categoriesSet: CategoriesSet) {
        val viewCommand = SetCategoriesCommand(categoriesSet)
        // Queuing happens before the view check, so a call made while no screen is attached is
        // still delivered once one attaches.
        mViewCommands.beforeApply(viewCommand)

        // Returning here skips afterApply and leaves the command queued; for example,
        // showProgressBar(true) then showProgressBar(false) with no view leaves only the false
        // command, because AddToEndSingleStrategy replaces an earlier command with the same tag.
        if (hasNotView()) return

        for (view in mViews) {
            view.setCategories(categoriesSet)
        }

        // Lets the strategy drop commands that should not be replayed, such as the one-shot
        // messages.
        mViewCommands.afterApply(viewCommand)
    }

    override fun setCompositionInfo(compositionInfo: CompositionInfo?) {
        val viewCommand = SetCompositionInfoCommand(compositionInfo)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.setCompositionInfo(compositionInfo)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun showProgressBar(show: Boolean) {
        val viewCommand = ShowProgressBarCommand(show)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.showProgressBar(show)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun showProductAddedToBasketMessage() {
        val viewCommand = ShowProductAddedToBasketMessageCommand()
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.showProductAddedToBasketMessage()
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun showProductQuantityWasChanged() {
        val viewCommand = ShowProductQuantityWasChangedCommand()
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.showProductQuantityWasChanged()
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun showCombinationNotFoundError(show: Boolean) {
        val viewCommand = ShowCombinationNotFoundErrorCommand(show)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.showCombinationNotFoundError(show)
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * The tag string given to ViewCommand must stay unique per method: AddToEndSingleStrategy
     * removes earlier queued commands by tag, so a shared tag would drop another method's state.
     */
    inner class ShowCombinationNotFoundErrorCommand(val show: Boolean) :
        ViewCommand<WokBuilderView>("showCombinationNotFoundError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WokBuilderView) {
            view.showCombinationNotFoundError(show)
        }
    }

    inner class ShowProductQuantityWasChangedCommand :
        ViewCommand<WokBuilderView>("showProductQuantityWasChanged", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WokBuilderView) {
            view.showProductQuantityWasChanged()
        }
    }

    inner class ShowProductAddedToBasketMessageCommand :
        ViewCommand<WokBuilderView>("showProductAddedToBasketMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WokBuilderView) {
            view.showProductAddedToBasketMessage()
        }
    }

    /**
     * Arguments are stored in the command so a replay repeats the call with the original values.
     */
    inner class ShowProgressBarCommand(val show: Boolean) :
        ViewCommand<WokBuilderView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WokBuilderView) {
            view.showProgressBar(show)
        }
    }

    /**
     * A null compositionInfo is stored and replayed like any other value.
     */
    inner class SetCompositionInfoCommand(val compositionInfo: CompositionInfo?) :
        ViewCommand<WokBuilderView>("setCompositionInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WokBuilderView) {
            view.setCompositionInfo(compositionInfo)
        }
    }

    inner class SetCategoriesCommand(val categoriesSet: CategoriesSet) :
            ViewCommand<WokBuilderView>("setCategories", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WokBuilderView) {
            view.setCategories(categoriesSet)
        }
    }
}
