/*
 * Records each call a presenter makes on the location screen as a command, so Moxy can replay it
 * to views that attach later or reattach. Each overriding method builds a command and lets the
 * command queue apply its strategy before delivery. It then forwards the call to every attached
 * view and lets the strategy act again after delivery. The inner command classes pair a tag with a
 * strategy class, and their apply repeats the same call with the captured arguments. The base
 * class's mViews and mViewCommands are the state all these methods share.
 */
package com.briritia.farfor.mvp.location

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.adapters.cityAdapter.CityVM
import com.briritia.farfor.adapters.cityAdapter.CountryVM
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.PopupResponse

/**
 * Besides LocationView's own methods, it overrides showBottomMessage,
 * showDialogMessageWithButtons, exit, the progress and popup methods and showApplicationBar, which
 * reach LocationView through IBaseMvpFragment, and it gives each of them its own strategy here.
 */
class `LocationView$$State` : MvpViewState<LocationView>(), LocationView {
    /**
     * True both before any view has attached and after the last one detached; in that case calls
     * are only queued and never delivered.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()
    
    override fun drawGreenArrowInSearchField(draw: Boolean) {
        val command: DrawGreenArrowInSearchFieldCommand = DrawGreenArrowInSearchFieldCommand(draw)
        // beforeApply must run first even when no view is attached, because that is where the
        // strategy files the command into the queue for replay on the next attach.
        mViewCommands.beforeApply(command)
        // Returning early skips afterApply, so a OneExecution command stays queued until a view
        // attaches and runs it, while a Skip command is never queued and is lost.
        if (hasNotView()) return
        for (view in mViews) {
            view.drawGreenArrowInSearchField(draw)
        }
        // afterApply lets the strategy act once the call has been delivered; under AddToEndSingle,
        // as here, the command stays queued so the arrow state is restored on reattach.
        mViewCommands.afterApply(command)
    }
    
    /**
     * With no view attached, the command is kept, runs once on the first view to attach, and is
     * then removed by the OneExecution strategy.
     */
    override fun closeApplication() {
        val command: CloseApplicationCommand = CloseApplicationCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.closeApplication()
        }
        mViewCommands.afterApply(command)
    }
    
    /**
     * The CityVM and callback are captured in the command, so a confirmation asked for while
     * detached is shown once when a view attaches; a second attach does not show it again.
     */
    override fun confirmCity(c: CityVM, callBackK: (Boolean) -> Unit) {
        val command: ConfirmCityCommand = ConfirmCityCommand(c, callBackK)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.confirmCity(c, callBackK)
        }
        mViewCommands.afterApply(command)
    }
    
    override fun showBottomMessage(message: String) {
        val command: ShowBottomMessageCommand = ShowBottomMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showBottomMessage(message)
        }
        mViewCommands.afterApply(command)
    }
    
    override fun autoLocateProgressBarVisible(visible: Boolean) {
        val command: AutoLocateProgressBarVisibleCommand = AutoLocateProgressBarVisibleCommand(visible)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.autoLocateProgressBarVisible(visible)
        }
        mViewCommands.afterApply(command)
    }
    
    /**
     * Both button lambdas are kept in the queued command until some view runs it.
     */
    override fun showDialogMessageWithButtons(message: String, okButton: () -> Unit, cancelButton: () -> Unit) {
        val command: ShowDialogMessageWithButtonsCommand = ShowDialogMessageWithButtonsCommand(message, okButton,
                cancelButton)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }
        mViewCommands.afterApply(command)
    }
    
    /**
     * exit uses SkipStrategy, so a call made while no view is attached is never delivered, and
     * nothing is replayed on reattach.
     */
    override fun exit() {
        val command: ExitCommand = ExitCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.exit()
        }
        mViewCommands.afterApply(command)
    }
    
    /**
     * The messageId is stored in the command's message field, and this command shares the tag
     * progressDilog with hideDialogProgressbar's command.
     */
    override fun showProgressBarAsDialog(messageId: Int) {
        val command: ShowProgressBarAsDialogCommand = ShowProgressBarAsDialogCommand(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showProgressBarAsDialog(messageId)
        }
        mViewCommands.afterApply(command)
    }
    
    override fun showMessageCityNotFound(callBackK: (Boolean) -> Unit) {
        val command: ShowMessageCityNotFoundCommand = ShowMessageCityNotFoundCommand(callBackK)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showMessageCityNotFound(callBackK)
        }
        mViewCommands.afterApply(command)
    }
    
    override fun hideDialogProgressbar() {
        val command: HideDialogProgressbarCommand = HideDialogProgressbarCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.hideDialogProgressbar()
        }
        mViewCommands.afterApply(command)
    }
    
    /**
     * A null message is stored and replayed as null, exactly as passed.
     */
    override fun setMessageText(message: String?) {
        val command: SetMessageTextCommand = SetMessageTextCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.setMessageText(message)
        }
        mViewCommands.afterApply(command)
    }
    
    override fun rebind() {
        val command: RebindCommand = RebindCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.rebind()
        }
        mViewCommands.afterApply(command)
    }
    
    /**
     * Worked case: calling showCities with list A and then list B before any view attaches leaves
     * only the B command in the queue, so the first view receives B alone.
     */
    override fun showCities(list: List<CountryVM>) {
        val command: ShowCitiesCommand = ShowCitiesCommand(list)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showCities(list)
        }
        mViewCommands.afterApply(command)
    }
    
    /**
     * SkipStrategy here too: navigation requested while no view is attached is lost rather than
     * replayed.
     */
    override fun navigateToComplement(complement: Complement) {
        val command: NavigateToComplementCommand = NavigateToComplementCommand(complement)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.navigateToComplement(complement)
        }
        mViewCommands.afterApply(command)
    }
    
    override fun showErrorWhileLoadingCityList(show: Boolean) {
        val command: ShowErrorWhileLoadingCityListCommand = ShowErrorWhileLoadingCityListCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showErrorWhileLoadingCityList(show)
        }
        mViewCommands.afterApply(command)
    }
    
    override fun finishWithSuccess() {
        val command: FinishWithSuccessCommand = FinishWithSuccessCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.finishWithSuccess()
        }
        mViewCommands.afterApply(command)
    }
    
    /**
     * showContent and showProgressBar share the tag progress, while most commands here are tagged
     * with their own method name; AddToEndSingleByTagStateStrategy receives that shared tag.
     */
    override fun showContent() {
        val command: ShowContentCommand = ShowContentCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showContent()
        }
        mViewCommands.afterApply(command)
    }
    
    override fun showProgressBar() {
        val command: ShowProgressBarCommand = ShowProgressBarCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showProgressBar()
        }
        mViewCommands.afterApply(command)
    }
    
    override fun openRootActivity() {
        val command: OpenRootActivityCommand = OpenRootActivityCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.openRootActivity()
        }
        mViewCommands.afterApply(command)
    }
    
    /**
     * Popups are also sent with SkipStrategy, so a response arriving while detached is not shown
     * later.
     */
    override fun showPopups(popupResponse: PopupResponse) {
        val command: ShowPopupsCommand = ShowPopupsCommand(popupResponse)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showPopups(popupResponse)
        }
        mViewCommands.afterApply(command)
    }
    
    override fun showApplicationBar(show: Boolean) {
        val command: ShowApplicationBarCommand = ShowApplicationBarCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showApplicationBar(show)
        }
        mViewCommands.afterApply(command)
    }
    
    /**
     * The first ViewCommand argument is the tag and the second is the strategy class; apply
     * repeats the original call, here under OneExecution, so a bottom message is shown only once.
     */
    inner class ShowBottomMessageCommand internal constructor(val message: String) : ViewCommand<LocationView>( "showBottomMessage", 
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: LocationView) {
            view.showBottomMessage(message)
        }
    
    }
    
    inner class ShowPopupsCommand internal constructor(val popupResponse: PopupResponse) : ViewCommand<LocationView>( "showPopups", 
            SkipStrategy::class.java) {
        override fun apply(view: LocationView) {
            view.showPopups(popupResponse)
        }
    
    }
    
    inner class NavigateToComplementCommand internal constructor(val complement: Complement) : ViewCommand<LocationView>( "navigateToComplement",
            SkipStrategy::class.java) {
        override fun apply(view: LocationView) {
            view.navigateToComplement(complement)
        }
    
    }
    
    /**
     * AddToEndSingle matches on the tag showCities, so the queue holds at most one city list at a
     * time.
     */
    inner class ShowCitiesCommand internal constructor(val list: List<CountryVM>) : ViewCommand<LocationView>( "showCities", 
            AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationView) {
            view.showCities(list)
        }
    
    }
    
    inner class ExitCommand internal constructor() : ViewCommand<LocationView>( "exit", SkipStrategy::class.java) {
        override fun apply(view: LocationView) {
            view.exit()
        }
    
    }
    
    inner class AutoLocateProgressBarVisibleCommand internal constructor(val visible: Boolean) : ViewCommand<LocationView>( 
            "autoLocateProgressBarVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationView) {
            view.autoLocateProgressBarVisible(visible)
        }
    
    }
    
    /**
     * Shares the tag progressDilog with ShowProgressBarAsDialogCommand below, so the by-tag
     * strategy receives the same tag for both hiding and showing the dialog progress.
     */
    inner class HideDialogProgressbarCommand internal constructor() : ViewCommand<LocationView>( "progressDilog", 
            AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: LocationView) {
            view.hideDialogProgressbar()
        }
    
    }
    
    /**
     * The field is named message but holds the Int messageId passed to showProgressBarAsDialog.
     */
    inner class ShowProgressBarAsDialogCommand internal constructor(val message: Int) : ViewCommand<LocationView>( "progressDilog", 
            AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: LocationView) {
            view.showProgressBarAsDialog(message)
        }
    
    }
    
    /**
     * Only the latest Boolean is kept, so a reattached view gets the last application bar
     * visibility that was asked for.
     */
    inner class ShowApplicationBarCommand internal constructor(val show: Boolean) : ViewCommand<LocationView>( "showApplicationBar", 
            AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationView) {
            view.showApplicationBar(show)
        }
    
    }
    
    inner class ShowContentCommand internal constructor() : ViewCommand<LocationView>( "progress", 
            AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: LocationView) {
            view.showContent()
        }
    
    }
    
    /**
     * The two lambdas stay as fields until apply runs, and OneExecution removes the command after
     * that single delivery.
     */
    inner class ShowDialogMessageWithButtonsCommand internal constructor(val message: String, val okButton: () -> Unit, val cancelButton: () ->
            Unit) : ViewCommand<LocationView>( "showDialogMessageWithButtons", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LocationView) {
            view.showDialogMessageWithButtons(message, okButton, cancelButton)
        }
    
    }
    
    inner class ShowProgressBarCommand internal constructor() : ViewCommand<LocationView>( "progress", 
            AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: LocationView) {
            view.showProgressBar()
        }
    
    }
    
    inner class CloseApplicationCommand internal constructor() : ViewCommand<LocationView>( "closeApplication", 
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: LocationView) {
            view.closeApplication()
        }
    
    }
    
    inner class ShowErrorWhileLoadingCityListCommand internal constructor(val show: Boolean) : ViewCommand<LocationView>( 
            "showErrorWhileLoadingCityList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationView) {
            view.showErrorWhileLoadingCityList(show)
        }
    
    }
    
    inner class OpenRootActivityCommand internal constructor() : ViewCommand<LocationView>( "openRootActivity", 
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: LocationView) {
            view.openRootActivity()
        }
    
    }
    
    inner class FinishWithSuccessCommand internal constructor() : ViewCommand<LocationView>( "finishWithSuccess", 
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: LocationView) {
            view.finishWithSuccess()
        }
    
    }
    
    inner class DrawGreenArrowInSearchFieldCommand internal constructor(val draw: Boolean) : ViewCommand<LocationView>( 
            "drawGreenArrowInSearchField", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationView) {
            view.drawGreenArrowInSearchField(draw)
        }
    
    }
    
    /**
     * Although it has no arguments, AddToEndSingle keeps one copy, so each view that attaches
     * later runs rebind once when the queue is replayed.
     */
    inner class RebindCommand internal constructor() : ViewCommand<LocationView>( "rebind", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationView) {
            view.rebind()
        }
    
    }
    
    inner class SetMessageTextCommand internal constructor(val message: String?) : ViewCommand<LocationView>( "setMessageText", 
            AddToEndSingleStrategy::class.java) {
        override fun apply(view: LocationView) {
            view.setMessageText(message)
        }
    
    }
    
    /**
     * callBackK is held inside the command, so it is invoked only by whichever view finally
     * applies the command.
     */
    inner class ShowMessageCityNotFoundCommand internal constructor(val callBackK: (Boolean) -> Unit) : ViewCommand<LocationView>( 
            "showMessageCityNotFound", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LocationView) {
            view.showMessageCityNotFound(callBackK)
        }
    
    }
    
    /**
     * Carries both the selected CityVM and its callback; because of OneExecution, the confirmation
     * is not rebuilt on later reattaches.
     */
    inner class ConfirmCityCommand internal constructor(val c: CityVM, val callBackK: (Boolean) -> Unit) : ViewCommand<LocationView>( 
            "confirmCity", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LocationView) {
            view.confirmCity(c, callBackK)
        }
    
    }
}
