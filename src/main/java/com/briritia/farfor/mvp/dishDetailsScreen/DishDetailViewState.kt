/*
 * Records each DishDetailView call as a Moxy command and forwards it to every attached view, so
 * that a view which attaches later can be brought back to the same state. Every method follows the
 * same order: build a command holding the arguments, let the queue's strategy keep or drop it in
 * beforeApply, stop if no view is attached, call each view, then let the strategy clean up in
 * afterApply. The inner command classes pair each call's arguments with a tag and a strategy
 * class. When a view is restored, Moxy replays the queued commands by calling apply on the new
 * view.
 */
package com.briritia.farfor.mvp.dishDetailsScreen

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.DishComponentSchema
import com.briritia.farfor.models.DishModel
import com.briritia.farfor.models.ModificationModel
import com.briritia.farfor.models.PopupResponse

// Moxy locates the view state by this exact class name
class `DishDetailView$$State` : MvpViewState<DishDetailView>(), DishDetailView {
    /**
     * mViews holds the attached views; a null or empty set means the command can only be queued,
     * not shown.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()


    /**
     * Pattern for every method below: beforeApply runs first so the command is queued even when no
     * view exists. The early return then skips afterApply. For OneExecutionStateStrategy commands
     * this leaves them queued until a view attaches.
     */
    override fun showDetails(dishModel: DishModel) {
        val showDetailsCommand = ShowDetailsCommand(dishModel)
        mViewCommands.beforeApply(showDetailsCommand)
        if (hasNotView()) return
        mViews.forEach {
            it.showDetails(dishModel)

        }
        mViewCommands.afterApply(showDetailsCommand)
    }

    override fun showVariants(modifications: List<ModificationModel>) {
        val showVariancsCommand = ShowVariantsCommand(modifications)
        mViewCommands.beforeApply(showVariancsCommand)
        if (hasNotView()) return
        mViews.forEach {
            it.showVariants(modifications)

        }
        mViewCommands.afterApply(showVariancsCommand)
    }

    override fun showDrinkVolumeSelection(modifications: List<ModificationModel>) {
        val showDrinkVolumeSelectionCommand = ShowDrinkVolumeSelectionCommand(modifications)
        mViewCommands.beforeApply(showDrinkVolumeSelectionCommand)
        if (hasNotView()) return
        mViews.forEach {
            it.showDrinkVolumeSelection(modifications)

        }
        mViewCommands.afterApply(showDrinkVolumeSelectionCommand)
    }

    override fun showComponents(components: List<DishComponentSchema>) {
        val showComponentsCommand = ShowComponentsCommand(components)
        mViewCommands.beforeApply(showComponentsCommand)
        if (hasNotView()) return
        mViews.forEach {
            it.showComponents(components)

        }
        mViewCommands.afterApply(showComponentsCommand)
    }

    /**
     * Shares the "progress" tag with showContent, so the custom by-tag strategy receives the same
     * tag for both calls.
     */
    override fun showProgressBar() {
        val showProgressBarCommand = ShowProgressBarCommand()
        mViewCommands.beforeApply(showProgressBarCommand)
        if (hasNotView()) return
        mViews.forEach {
            it.showProgressBar()

        }
        mViewCommands.afterApply(showProgressBarCommand)
    }

    /**
     * The two lambdas are stored in the command, so a replay to a later view runs the same
     * callbacks.
     */
    override fun showDialogMessageWithButtons(message: String, okButton: () -> Unit, cancelButton: () -> Unit) {
        val showDialogMessageWithButtonsCommand = ShowDialogMessageWithButtonsCommand(message, okButton, cancelButton)
        mViewCommands.beforeApply(showDialogMessageWithButtonsCommand)
        if (hasNotView()) return
        mViews.forEach {
            it.showDialogMessageWithButtons(message, okButton, cancelButton)

        }
        mViewCommands.afterApply(showDialogMessageWithButtonsCommand)
    }

    override fun showContent() {
        val showContentCommand = ShowContentCommand()
        mViewCommands.beforeApply(showContentCommand)
        if (hasNotView()) return
        mViews.forEach {
            it.showContent()

        }
        mViewCommands.afterApply(showContentCommand)
    }

    override fun showApplicationBar(show: Boolean) {
        val showApplicationBarCommand = ShowApplicationBarCommand(show)
        mViewCommands.beforeApply(showApplicationBarCommand)
        if (hasNotView()) return
        mViews.forEach {
            it.showApplicationBar(show)

        }
        mViewCommands.afterApply(showApplicationBarCommand)
    }

    /**
     * The message is an Int passed through unchanged to the view.
     */
    override fun showProgressBarAsDialog(message: Int) {
        val showProgressBarAsDialogCommand = ShowProgressBarAsDialogCommand(message)
        mViewCommands.beforeApply(showProgressBarAsDialogCommand)
        if (hasNotView()) return
        mViews.forEach {
            it.showProgressBarAsDialog(message)

        }
        mViewCommands.afterApply(showProgressBarAsDialogCommand)
    }

    override fun hideDialogProgressbar() {
        val hideDialogProgressbarCommand = HideDialogProgressbarCommand()
        mViewCommands.beforeApply(hideDialogProgressbarCommand)
        if (hasNotView()) return
        mViews.forEach {
            it.hideDialogProgressbar()

        }
        mViewCommands.afterApply(hideDialogProgressbarCommand)
    }

    /**
     * Uses SkipStrategy, so nothing is queued; if no view is attached at that moment, the exit
     * call is dropped.
     */
    override fun exit() {
        val exitCommand = ExitCommand()
        mViewCommands.beforeApply(exitCommand)
        if (hasNotView()) return
        mViews.forEach {
            it.exit()

        }
        mViewCommands.afterApply(exitCommand)
    }

    override fun navigateToComplement(complement: Complement) {
        val navigateToComplementCommand = NavigateToComplementCommand(complement)
        mViewCommands.beforeApply(navigateToComplementCommand)
        if (hasNotView()) return
        mViews.forEach {
            it.navigateToComplement(complement)

        }
        mViewCommands.afterApply(navigateToComplementCommand)
    }

    override fun showPopups(response: PopupResponse) {
        val showPopupsCommand = ShowPopupsCommand(response)
        mViewCommands.beforeApply(showPopupsCommand)
        if (hasNotView()) return
        mViews.forEach {
            it.showPopups(response)

        }
        mViewCommands.afterApply(showPopupsCommand)
    }

    override fun showBottomMessage(message: String) {
        val showBottomMessageCommand = ShowBottomMessageCommand(message)
        mViewCommands.beforeApply(showBottomMessageCommand)
        if (hasNotView()) return
        mViews.forEach {
            it.showBottomMessage(message)

        }
        mViewCommands.afterApply(showBottomMessageCommand)
    }
    /**
     * AddToEndSingleStrategy removes any earlier command of the same kind before appending this
     * one. So after three showDetails calls, the queue replays only the last dish.
     */
    inner class ShowDetailsCommand(val dishModel: DishModel) :
        ViewCommand<DishDetailView>("showDetails", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DishDetailView) {
            view.showDetails(dishModel)
        }
    }

    inner class ShowVariantsCommand(val modifications: List<ModificationModel>) :
        ViewCommand<DishDetailView>("showVariants", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DishDetailView) {
            view.showVariants(modifications)
        }
    }

    inner class ShowDrinkVolumeSelectionCommand(val modifications: List<ModificationModel>) :
        ViewCommand<DishDetailView>("showDrinkVolumeSelection", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DishDetailView) {
            view.showDrinkVolumeSelection(modifications)
        }
    }

    inner class ShowComponentsCommand(val components: List<DishComponentSchema>) :
        ViewCommand<DishDetailView>("showComponents", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DishDetailView) {
            view.showComponents(components)
        }
    }
    /**
     * The tag "progress" is the same string used by ShowContentCommand. It is given to
     * AddToEndSingleByTagStateStrategy along with this class.
     */
    inner class ShowProgressBarCommand() :
        ViewCommand<DishDetailView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: DishDetailView) {
            view.showProgressBar()
        }
    }

    /**
     * OneExecutionStateStrategy keeps the command only until it has been applied once, so the
     * dialog is not shown again on reattach.
     */
    inner class ShowDialogMessageWithButtonsCommand(val message: String, val okButton: () -> Unit, val cancelButton: () -> Unit) :
        ViewCommand<DishDetailView>("showDialogMessageWithButtons", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DishDetailView) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }
    }
    /**
     * Same "progress" tag and by-tag strategy as ShowProgressBarCommand.
     */
    inner class ShowContentCommand() :
        ViewCommand<DishDetailView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: DishDetailView) {
            view.showContent()
        }
    }

    inner class ShowApplicationBarCommand(val show: Boolean) :
        ViewCommand<DishDetailView>("showApplicationBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DishDetailView) {
            view.showApplicationBar(show)
        }
    }

    /**
     * Uses the tag "progressDilog", shared with HideDialogProgressbarCommand under the same by-tag
     * strategy.
     */
    inner class ShowProgressBarAsDialogCommand(val message: Int) :
        ViewCommand<DishDetailView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: DishDetailView) {
            view.showProgressBarAsDialog(message)
        }
    }

    /**
     * Tag matches ShowProgressBarAsDialogCommand exactly, "progressDilog" as written.
     */
    inner class HideDialogProgressbarCommand() :
        ViewCommand<DishDetailView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: DishDetailView) {
            view.hideDialogProgressbar()
        }
    }

    /**
     * SkipStrategy commands never enter the queue and are never replayed.
     */
    inner class ExitCommand() :
        ViewCommand<DishDetailView>("exit", SkipStrategy::class.java) {
        override fun apply(view: DishDetailView) {
            view.exit()
        }
    }

    /**
     * Also SkipStrategy: the navigation happens only if a view is attached at call time.
     */
    inner class NavigateToComplementCommand(val complement: Complement) :
        ViewCommand<DishDetailView>("navigateToComplement", SkipStrategy::class.java) {
        override fun apply(view: DishDetailView) {
            view.navigateToComplement(complement)
        }
    }

    /**
     * SkipStrategy as well, so popups are not shown again to a restored view.
     */
    inner class ShowPopupsCommand(val popupResponse: PopupResponse) :
        ViewCommand<DishDetailView>("showPopups", SkipStrategy::class.java) {
        override fun apply(view: DishDetailView) {
            view.showPopups(popupResponse)
        }
    }

    /**
     * Runs once, like the button dialog, and waits in the queue if no view is attached yet.
     */
    inner class ShowBottomMessageCommand(val message: String) :
        ViewCommand<DishDetailView>("showBottomMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DishDetailView) {
            view.showBottomMessage(message)
        }
    }

}
