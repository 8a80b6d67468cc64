/*
 * Relays presenter calls to every attached MenuView and records each call as a Moxy ViewCommand,
 * so a view that attaches later can get the kept ones replayed. Every method uses the same order:
 * build the command, pass it to mViewCommands.beforeApply so its strategy updates the queue,
 * return if no view is attached, call each view, then call afterApply. The tag and strategy class
 * of each command decide what stays queued. Two pairs of commands share a tag, so their tag-based
 * strategy sees each pair under one name.
 */
package com.briritia.farfor.mvp.menuOfCategory

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.DishModel
import com.briritia.farfor.models.PopupResponse
import com.briritia.farfor.mvp.menuOfCategory.viewModels.FilterViewModel

open class `MenuView$$State` : MvpViewState<MenuView>(), MenuView {
	/**
	 * True when the view list is null or empty. Methods then return after beforeApply, which
	 * leaves the command to whatever its strategy queued and skips afterApply.
	 */
	private fun hasNotView() = mViews == null || mViews.isEmpty()


	override fun showCategoryTitle(title: String) {
		val command = ShowCategoryTitleCommand(title)
		// beforeApply comes first so the title is recorded even with no view attached. Under
		// AddToEndSingleStrategy, calling with "A" and then "B" leaves only the "B" command queued
		// for replay.
		mViewCommands.beforeApply(command)
		if (hasNotView()) return
		mViews.forEach { it.showCategoryTitle(title) }
		// Reached only when at least one view received the call, so the strategy's post-delivery
		// step never runs for undelivered commands.
		mViewCommands.afterApply(command)
	}

	/**
	 * The tag "showCategoryTitle" identifies this command in the queue, and apply re-sends the
	 * stored title to a restored view.
	 */
	inner class ShowCategoryTitleCommand(val title: String) : ViewCommand<MenuView>("showCategoryTitle", AddToEndSingleStrategy::class.java) {

		override fun apply(view: MenuView) {
			view.showCategoryTitle(title)
		}
	}



	override fun showMenu(list: List<DishModel>) {
		// The list reference is held in the command, so a replay passes the same list object the
		// presenter sent.
		val command = ShowMenuCommand(list)
		mViewCommands.beforeApply(command)
		if (hasNotView()) return
		mViews.forEach { it.showMenu(list) }
		mViewCommands.afterApply(command)
	}

	inner class ShowMenuCommand(val list: List<DishModel>) : ViewCommand<MenuView>("showMenu", AddToEndSingleStrategy::class.java) {

		override fun apply(view: MenuView) {
			view.showMenu(list)
		}
	}


	override fun showFilters(filterModels: List<FilterViewModel>, isNew: Boolean) {
		val command = ShowFiltersCommand(filterModels, isNew)
		mViewCommands.beforeApply(command)
		if (hasNotView()) return
		mViews.forEach { it.showFilters(filterModels, isNew) }
		mViewCommands.afterApply(command)
	}

	/**
	 * isNew is stored with the filters, so a replayed call gets the same flag as the original
	 * call.
	 */
	inner class ShowFiltersCommand(val filterModels: List<FilterViewModel>, val isNew: Boolean) : ViewCommand<MenuView>("showFilters", AddToEndSingleStrategy::class.java) {

		override fun apply(view: MenuView) {
			view.showFilters(filterModels, isNew)

		}
	}


	override fun buildPizzaFromPartsEnabled(enabled: Boolean) {
		val command = BuildPizzaFromPartsEnabledCommand(enabled)
		mViewCommands.beforeApply(command)
		if (hasNotView()) return
		mViews.forEach { it.buildPizzaFromPartsEnabled(enabled) }
		mViewCommands.afterApply(command)
	}

	inner class BuildPizzaFromPartsEnabledCommand(val enabled: Boolean) : ViewCommand<MenuView>("buildPizzaFromPartsEnabled", AddToEndSingleStrategy::class.java) {

		override fun apply(view: MenuView) {
			view.buildPizzaFromPartsEnabled(enabled)

		}
	}


	override fun openPizzaBuilder() {
		val command = OpenPizzaBuilderCommand()
		// SkipStrategy leaves the queue unchanged, so if no view is attached here the open request
		// is dropped for good.
		mViewCommands.beforeApply(command)
		if (hasNotView()) return
		mViews.forEach { it.openPizzaBuilder() }
		mViewCommands.afterApply(command)
	}

	/**
	 * No state is captured; replay never reaches this command because SkipStrategy does not queue
	 * it.
	 */
	inner class OpenPizzaBuilderCommand : ViewCommand<MenuView>("openPizzaBuilder", SkipStrategy::class.java) {
		override fun apply(view: MenuView) {
			view.openPizzaBuilder()
		}
	}

	override fun showWokBuilderButton(show: Boolean) {
		val command = ShowWokBuilderButtonCommand(show)
		mViewCommands.beforeApply(command)
		if (hasNotView()) return
		mViews.forEach { it.showWokBuilderButton(show) }
		mViewCommands.afterApply(command)
	}

	inner class ShowWokBuilderButtonCommand(val show: Boolean) : ViewCommand<MenuView>("showWokBuilderButton", AddToEndSingleStrategy::class.java) {

		override fun apply(view: MenuView) {
			view.showWokBuilderButton(show)
		}
	}

	override fun showProgressBar() {
		val command = ShowProgressBarCommand()
		mViewCommands.beforeApply(command)
		if (hasNotView()) return
		mViews.forEach { it.showProgressBar() }
		mViewCommands.afterApply(command)

	}

	/**
	 * Shares the tag "progress" with ShowContentCommand, so the tag-based strategy treats showing
	 * progress and showing content under one name.
	 */
	inner class ShowProgressBarCommand : ViewCommand<MenuView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
		override fun apply(view: MenuView) {
			view.showProgressBar()
		}
	}


	override fun showDialogMessageWithButtons(message: String, okButton: () -> Unit, cancelButton: () -> Unit) {
		val command = ShowDialogMessageWithButtonsCommand(message, okButton, cancelButton)
		mViewCommands.beforeApply(command)
		if (hasNotView()) return
		mViews.forEach { it.showDialogMessageWithButtons(message, okButton, cancelButton) }
		mViewCommands.afterApply(command)
	}

	/**
	 * The lambdas are held by the command while it is queued, so a replayed dialog invokes the
	 * same callbacks the presenter passed.
	 */
	inner class ShowDialogMessageWithButtonsCommand(val message: String,
													val okButton: () -> Unit,
													val cancelButton: () -> Unit) : ViewCommand<MenuView>("showDialogMessageWithButtons", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MenuView) {
			view.showDialogMessageWithButtons(message, okButton, cancelButton)
		}
	}

	override fun showContent() {
		val command = ShowContentCommand()
		mViewCommands.beforeApply(command)
		if (hasNotView()) return
		mViews.forEach { it.showContent() }
		mViewCommands.afterApply(command)
	}

	/**
	 * Uses the tag "progress" as ShowProgressBarCommand does, pairing the two states under one
	 * tag.
	 */
	inner class ShowContentCommand : ViewCommand<MenuView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
		override fun apply(view: MenuView) {
			view.showContent()
		}
	}


	override fun showApplicationBar(show: Boolean) {
		val command = ShowApplicationBarCommand(show)
		mViewCommands.beforeApply(command)
		if (hasNotView()) return
		mViews.forEach { it.showApplicationBar(show) }
		mViewCommands.afterApply(command)
	}

	inner class ShowApplicationBarCommand(val show: Boolean) : ViewCommand<MenuView>("showApplicationBar", AddToEndSingleStrategy::class.java) {
		override fun apply(view: MenuView) {
			view.showApplicationBar(show)
		}
	}

	override fun showProgressBarAsDialog(message: Int) {
		val command = ShowProgressBarAsDialogCommand(message)
		mViewCommands.beforeApply(command)
		if (hasNotView()) return
		mViews.forEach { it.showProgressBarAsDialog(message) }
		mViewCommands.afterApply(command)

	}

	/**
	 * Shares the tag "progressDilog" with HideDialogProgressbarCommand, so showing and hiding the
	 * dialog progress bar are grouped by that tag.
	 */
	inner class ShowProgressBarAsDialogCommand(val message: Int) : ViewCommand<MenuView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
		override fun apply(view: MenuView) {
			view.showProgressBarAsDialog(message)
		}
	}


	override fun hideDialogProgressbar() {
		val command = HideDialogProgressbarCommand()
		mViewCommands.beforeApply(command)
		if (hasNotView()) return
		mViews.forEach { it.hideDialogProgressbar() }
		mViewCommands.afterApply(command)
	}

	inner class HideDialogProgressbarCommand : ViewCommand<MenuView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
		override fun apply(view: MenuView) {
			view.hideDialogProgressbar()
		}
	}


	override fun exit() {
		val command = ExitCommand()
		mViewCommands.beforeApply(command)
		if (hasNotView()) return
		mViews.forEach { it.exit() }
		mViewCommands.afterApply(command)
	}

	/**
	 * Skip strategy: exit is delivered only to views attached at the moment of the call and is
	 * never replayed.
	 */
	inner class ExitCommand : ViewCommand<MenuView>("exit", SkipStrategy::class.java) {

		override fun apply(view: MenuView) {
			view.exit()
		}
	}



	override fun showPopups(popupResponse: PopupResponse) {
		val command = ShowPopupsCommand(popupResponse)
		mViewCommands.beforeApply(command)
		if (hasNotView()) return
		mViews.forEach { it.showPopups(popupResponse) }
		mViewCommands.afterApply(command)
	}

	/**
	 * Popups use SkipStrategy, so a popup response arriving while no view is attached is not shown
	 * later.
	 */
	inner class ShowPopupsCommand(val popupResponse: PopupResponse) : ViewCommand<MenuView>("showPopups", SkipStrategy::class.java) {
		override fun apply(view: MenuView) {
			view.showPopups(popupResponse)
		}
	}



	override fun showBottomMessage(message: String) {
		val command = ShowBottomMessageCommand(message)
		mViewCommands.beforeApply(command)
		if (hasNotView()) return
		mViews.forEach { it.showBottomMessage(message) }
		mViewCommands.afterApply(command)
	}

	/**
	 * One-execution, like the dialog command: the message is shown once, waiting in the queue if
	 * no view is attached.
	 */
	inner class ShowBottomMessageCommand(val message: String) : ViewCommand<MenuView>("showBottomMessage", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MenuView) {
			view.showBottomMessage(message)

		}
	}


	override fun navigateToComplement(complement: Complement) {
		val command = NavigateToComplementCommand(complement)
		mViewCommands.beforeApply(command)
		if (hasNotView()) return
		mViews.forEach { it.navigateToComplement(complement) }
		mViewCommands.afterApply(command)
	}

	/**
	 * Navigation is skipped rather than queued, so a restored view does not navigate to the
	 * complement again.
	 */
	inner class NavigateToComplementCommand(val complement: Complement) : ViewCommand<MenuView>("navigateToComplement", SkipStrategy::class.java) {
		override fun apply(view: MenuView) {
			view.navigateToComplement(complement)
		}
	}

}
