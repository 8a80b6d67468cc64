/*
 * This is a hand-written Moxy view state for the categories menu. Each view method wraps its
 * arguments in a command object and records it in the command queue. It then forwards the call to
 * every attached view and reports the apply back to the queue. The strategy set on each command
 * class decides what survives for replay when a view reattaches: only the latest, exactly once, or
 * nothing. The strategies here are set per command class and are not read from the interface
 * annotations, so a change on one side must be copied to the other.
 */
package com.briritia.farfor.mvp.categoriesMenuFragment

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.BannerModel
import com.briritia.farfor.models.Category
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.PopupResponse

// Moxy looks this class up by the name "<View>$$State"
class `CategroiesMenuView$$State`: MvpViewState<CategroiesMenuView>(),CategroiesMenuView {
    /**
     * This is true when no view is attached. mViews comes from MvpViewState and is checked for
     * null as well as for emptiness.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()
    /**
     * For example, two calls while detached leave only the second list queued, because
     * AddToEndSingleStrategy removes the earlier command of the same class before adding the new
     * one.
     */
    override fun showCategoriesMenu(list: List<Category>) {
        val command=ShowCategoriesMenuCommand(list)
        // beforeApply runs before the view check, so the strategy records the command even when no
        // view is attached. afterApply runs only when views received the call directly, which lets
        // a one-shot strategy drop it.
        mViewCommands.beforeApply(command)
        if (hasNotView()){return}
        mViews.forEach { it.showCategoriesMenu(list) }
        mViewCommands.afterApply(command)
    }

    override fun showBanners(showDeliveryInfoBanner: Boolean, banners: List<BannerModel>) {
        val command=ShowBannersCommand(showDeliveryInfoBanner,banners)
        mViewCommands.beforeApply(command)
        if (hasNotView()){return}
        mViews.forEach { it.showBanners(showDeliveryInfoBanner, banners) }
        mViewCommands.afterApply(command)
    }

    /**
     * Under SkipStrategy nothing is recorded, so calling this with no view attached loses the
     * navigation instead of deferring it.
     */
    override fun openPizzaBuilder() {
        val command=OpenPizzaBuilderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()){return}
        mViews.forEach { it.openPizzaBuilder() }
        mViewCommands.afterApply(command)
    }

    override fun showLoadingBannersProgressBar(show: Boolean) {
        val command=ShowLoadingBannersProgressBarCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()){return}
        mViews.forEach { it.showLoadingBannersProgressBar(show) }
        mViewCommands.afterApply(command)
    }

    /**
     * Unlike openPizzaBuilder, this command is kept until a view receives it once, so a detached
     * screen opens the builder when it reattaches.
     */
    override fun openWokBuilder() {
        val command=OpenWokBuilderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()){return}
        mViews.forEach { it.openWokBuilder() }
        mViewCommands.afterApply(command)
    }

    /**
     * The methods from here down come from IBaseMvpFragment and follow the same
     * record-then-forward pattern as the screen's own methods.
     */
    override fun showProgressBar() {
        val command=ShowProgressBarCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()){return}
        mViews.forEach { it.showProgressBar() }
        mViewCommands.afterApply(command)
    }

    /**
     * Both callbacks are captured in the command, so under the one-shot strategy they stay
     * referenced until a view has shown the dialog.
     */
    override fun showDialogMessageWithButtons(message: String, okButton: () -> Unit, cancelButton: () -> Unit) {
        val command=ShowDialogMessageWithButtonsCommand(message,okButton,cancelButton)
        mViewCommands.beforeApply(command)
        if (hasNotView()){return}
        mViews.forEach { it.showDialogMessageWithButtons(message,okButton,cancelButton) }
        mViewCommands.afterApply(command)
    }

    override fun showContent() {
        val command=ShowContentCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()){return}
        mViews.forEach { it.showContent() }
        mViewCommands.afterApply(command)
    }

    override fun showApplicationBar(show: Boolean) {
        val command=ShowApplicationBarCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()){return}
        mViews.forEach { it.showApplicationBar(show) }
        mViewCommands.afterApply(command)
    }

    /**
     * This command shares the "progressDilog" tag and strategy class with hideDialogProgressbar,
     * and the tag strategy receives that string.
     */
    override fun showProgressBarAsDialog(message: Int) {
        val command=ShowProgressBarAsDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()){return}
        mViews.forEach { it.showProgressBarAsDialog(message) }
        mViewCommands.afterApply(command)
    }

    override fun hideDialogProgressbar() {
        val command=HideDialogProgressbarCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()){return}
        mViews.forEach { it.hideDialogProgressbar() }
        mViewCommands.afterApply(command)
    }

    override fun exit() {
        val command=ExitCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()){return}
        mViews.forEach { it.exit() }
        mViewCommands.afterApply(command)
    }

    override fun navigateToComplement(complement: Complement) {
        val command=NavigateToComplementCommand(complement)
        mViewCommands.beforeApply(command)
        if (hasNotView()){return}
        mViews.forEach { it.navigateToComplement(complement) }
        mViewCommands.afterApply(command)
    }

    /**
     * Popups use SkipStrategy, so any popup that arrives while no view is attached is dropped.
     */
    override fun showPopups(popupResponse: PopupResponse) {
        val command=ShowPopupsCommand(popupResponse)
        mViewCommands.beforeApply(command)
        if (hasNotView()){return}
        mViews.forEach { it.showPopups(popupResponse) }
        mViewCommands.afterApply(command)
    }

    override fun showBottomMessage(message: String) {
        val command=ShowBottomMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()){return}
        mViews.forEach { it.showBottomMessage(message) }
        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command class stores the call's arguments and replays them in apply. The class
     * identity matters to AddToEndSingleStrategy, so every view method needs its own command
     * class.
     */
    inner class ShowBottomMessageCommand(val message: String):ViewCommand<CategroiesMenuView>("showBottomMessage", OneExecutionStateStrategy::class.java){
        override fun apply(view: CategroiesMenuView) {
            view.showBottomMessage(message)
        }
    }

    /**
     * Its SkipStrategy must stay in step with the interface if popups are ever meant to survive a
     * detach.
     */
    inner class ShowPopupsCommand(val popupResponse: PopupResponse):ViewCommand<CategroiesMenuView>("showPopups",SkipStrategy::class.java){
        override fun apply(view: CategroiesMenuView) {
            view.showPopups(popupResponse)
        }
    }

    inner class NavigateToComplementCommand(val complement: Complement):ViewCommand<CategroiesMenuView>("navigateToComplement",SkipStrategy::class.java){
        override fun apply(view: CategroiesMenuView) {
            view.navigateToComplement(complement)
        }
    }

    inner class ExitCommand:ViewCommand<CategroiesMenuView>("exit",SkipStrategy::class.java){
        override fun apply(view: CategroiesMenuView) {
            view.exit()
        }
    }

    /**
     * The tag string must stay identical to the one in ShowProgressBarAsDialogCommand. If either
     * is renamed, show and hide are no longer grouped under the tag strategy.
     */
    inner class HideDialogProgressbarCommand:ViewCommand<CategroiesMenuView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java){
        override fun apply(view: CategroiesMenuView) {
            view.hideDialogProgressbar()
        }
    }

    inner class ShowProgressBarAsDialogCommand(val message: Int):ViewCommand<CategroiesMenuView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java){
        override fun apply(view: CategroiesMenuView) {
            view.showProgressBarAsDialog(message)
        }
    }

    inner class ShowApplicationBarCommand(val show: Boolean):ViewCommand<CategroiesMenuView>("showApplicationBar",AddToEndSingleStrategy::class.java){
        override fun apply(view: CategroiesMenuView) {
            view.showApplicationBar(show)
        }
    }

    /**
     * The "progress" tag is shared with ShowProgressBarCommand, so the content and loading states
     * are grouped under one tag.
     */
    inner class ShowContentCommand:ViewCommand<CategroiesMenuView>("progress", AddToEndSingleByTagStateStrategy::class.java){
        override fun apply(view: CategroiesMenuView) {
            view.showContent()
        }
    }

    /**
     * The callbacks are held as fields so that a replay after reattach invokes the same lambdas
     * the presenter passed in.
     */
    inner class ShowDialogMessageWithButtonsCommand(val message: String,val okButton: () -> Unit, val cancelButton: () -> Unit):ViewCommand<CategroiesMenuView>("showDialogMessageWithButtons", OneExecutionStateStrategy::class.java){
        override fun apply(view: CategroiesMenuView) {
            view.showDialogMessageWithButtons(message,okButton,cancelButton)
        }
    }

    inner class ShowProgressBarCommand:ViewCommand<CategroiesMenuView>("progress", AddToEndSingleByTagStateStrategy::class.java){
        override fun apply(view: CategroiesMenuView) {
            view.showProgressBar()
        }
    }

    inner class OpenWokBuilderCommand:ViewCommand<CategroiesMenuView>("openWokBuilder",OneExecutionStateStrategy::class.java){
        override fun apply(view: CategroiesMenuView) {
            view.openWokBuilder()
        }
    }

    /**
     * Only the last value is kept. For example, true and then false while detached replays just
     * false.
     */
    inner class ShowLoadingBannersProgressBarCommand(val show: Boolean):ViewCommand<CategroiesMenuView>("showLoadingBannersProgressBar",AddToEndSingleStrategy::class.java){
        override fun apply(view: CategroiesMenuView) {
            view.showLoadingBannersProgressBar(show)
        }
    }

    /**
     * SkipStrategy matches the interface annotation on openPizzaBuilder.
     */
    inner class OpenPizzaBuilderCommand:ViewCommand<CategroiesMenuView>("openPizzaBuilder",SkipStrategy::class.java){
        override fun apply(view: CategroiesMenuView) {
            view.openPizzaBuilder()
        }
    }

    /**
     * Replaying this command re-sends both the delivery-info flag and the full banner list. The
     * latest pair replaces any earlier one.
     */
    inner class ShowBannersCommand(val showDeliveryInfoBanner: Boolean, val banners: List<BannerModel>):ViewCommand<CategroiesMenuView>("showBanners",AddToEndSingleStrategy::class.java){
        override fun apply(view: CategroiesMenuView) {
            view.showBanners(showDeliveryInfoBanner, banners)
        }
    }

    /**
     * The full list is held in the command until it is replaced, so the most recent categories are
     * redrawn on every reattach.
     */
    inner class ShowCategoriesMenuCommand(val list: List<Category>):ViewCommand<CategroiesMenuView>("showCategoriesMenu",AddToEndSingleStrategy::class.java){
        override fun apply(view: CategroiesMenuView) {
            view.showCategoriesMenu(list)
        }
    }

}
