/*
 * Records the checkout screen's commands in Moxy's view state, so a presenter can call
 * CheckoutPresenterView methods whether or not a view is attached. Each method wraps its arguments
 * in an inner ViewCommand and gives it to mViewCommands.beforeApply, which lets the command's
 * strategy queue it or ignore it. The method then forwards the call to every view in mViews and
 * calls afterApply. All methods share the one queue, so the strategies act across them:
 * AddToEndSingleStrategy keeps only the newest command of a class, and OneExecutionStateStrategy
 * keeps a command until it has run once. SkipStrategy stores nothing. Overrides not declared in
 * CheckoutPresenterView itself come from its supertype IBaseMvpFragment.
 */
package com.briritia.farfor.mvp.checkout

import android.net.Uri

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.PopupResponse
import com.briritia.farfor.models.delivery.DeliveryType
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.AddressOfOrderIds
import com.briritia.farfor.mvp.checkout.model.BonusesInfo
import com.briritia.farfor.utils.view.orderInformation.CheckoutInformationModel

import ru.terrakok.cicerone.android.support.SupportAppScreen

class `CheckoutPresenterView$$State` : MvpViewState<CheckoutPresenterView>(), CheckoutPresenterView{
    /**
     * A null mViews and an empty mViews both count as no view attached.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()


    /**
     * A message sent while no view is attached waits in the queue and is shown once, to the next
     * view that attaches.
     */
    inner class ShowBottomMessageCommand(val message:String):ViewCommand<CheckoutPresenterView>("showBottomMessage",OneExecutionStateStrategy::class.java){
        override fun apply(view: CheckoutPresenterView) {view.showBottomMessage(message)}
    }
    /**
     * beforeApply must run before the view check, because moving it after the return would lose
     * every command sent while detached, whatever its strategy. The early return also skips
     * afterApply, which leaves the command where its strategy placed it until a view attaches. The
     * same three steps repeat in every method below.
     */
    override fun showBottomMessage(message: String) {
        var currentState = ShowBottomMessageCommand(message)
        mViewCommands.beforeApply(currentState)
        if (hasNotView()) return
        mViews.forEach { view -> view.showBottomMessage(message)}
        mViewCommands.afterApply(currentState)
    }

    /**
     * SkipStrategy: the popups reach only views attached now; with none attached the call does
     * nothing and nothing is replayed later.
     */
    inner class ShowPopupsCommand(val popupResponse: PopupResponse):ViewCommand<CheckoutPresenterView>("showPopups",SkipStrategy::class.java){
        override fun apply(view: CheckoutPresenterView) {view.showPopups(popupResponse)}
    }
    override fun showPopups(response: PopupResponse) {
        var currentState = ShowPopupsCommand(response)
        mViewCommands.beforeApply(currentState)
        if (hasNotView()) return
        mViews.forEach { view -> view.showPopups(response)}
        mViewCommands.afterApply(currentState)
    }

    /**
     * Also SkipStrategy, so this navigation is not replayed to a view that attaches afterwards.
     */
    inner class NavigateToComplementCommand(val complement:Complement):ViewCommand<CheckoutPresenterView>("navigateToComplement",SkipStrategy::class.java){
        override fun apply(view: CheckoutPresenterView) {view.navigateToComplement(complement)}
    }
    override fun navigateToComplement(complement: Complement) {
        var currentState = NavigateToComplementCommand(complement)
        mViewCommands.beforeApply(currentState)
        if (hasNotView()) return
        mViews.forEach { view -> view.navigateToComplement(complement)}
        mViewCommands.afterApply(currentState)
    }

    /**
     * Calling exit with no view attached has no effect at all, because SkipStrategy stores
     * nothing.
     */
    inner class ExitCommand:ViewCommand<CheckoutPresenterView>("exit",SkipStrategy::class.java){
        override fun apply(view: CheckoutPresenterView) {view.exit()}
    }
    override fun exit() {
        var currentState = ExitCommand()
        mViewCommands.beforeApply(currentState)
        if (hasNotView()) return
        mViews.forEach { view -> view.exit()}
        mViewCommands.afterApply(currentState)
    }

    /**
     * Shares the tag "progressDilog" with ShowProgressBarAsDialogCommand. The shared string, not
     * the class, is what links show and hide under the tag-based strategy, so both must keep the
     * same tag.
     */
    inner class HideDialogProgressbarCommand : ViewCommand<CheckoutPresenterView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: CheckoutPresenterView) {view.hideDialogProgressbar()}
    }
    override fun hideDialogProgressbar() {
        val command = HideDialogProgressbarCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.hideDialogProgressbar() }
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressBarAsDialogCommand(val message:Int): ViewCommand<CheckoutPresenterView>("progressDilog", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: CheckoutPresenterView) {view.showProgressBarAsDialog(message)}
    }
    override fun showProgressBarAsDialog(message: Int) {
        val command = ShowProgressBarAsDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showProgressBarAsDialog(message) }
        mViewCommands.afterApply(command)
    }


    /**
     * Example: showApplicationBar(true) then showApplicationBar(false) while detached leaves one
     * queued command with show=false, which a newly attached view receives.
     */
    inner class ShowApplicationBarCommand(val show:Boolean):ViewCommand<CheckoutPresenterView>("showApplicationBar",AddToEndSingleStrategy::class.java){
        override fun apply(view: CheckoutPresenterView) { view.showApplicationBar(show) }
    }
    override fun showApplicationBar(show: Boolean) {
        val command = ShowApplicationBarCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showApplicationBar(show) }
        mViewCommands.afterApply(command)
    }

    /**
     * Tagged "progress", the same tag as ShowProgressBarCommand, so showContent and
     * showProgressBar are grouped under one tag by the tag-based strategy. The progress-dialog
     * pair uses a different tag and is kept apart from them.
     */
    inner class ShowContentCommand : ViewCommand<CheckoutPresenterView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: CheckoutPresenterView) {view.showContent()
        }
    }

    override fun showContent() {
        val command = ShowContentCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach {it.showContent()}
        mViewCommands.afterApply(command)
    }

    /**
     * The two callbacks are stored in the command. If no view is attached, they stay queued with
     * it until a view attaches, and the command is dropped after that one delivery.
     */
    inner class ShowDialogMessageWithButtonsCommand(val message:String,
                                                    val okButton: () -> Unit,
                                                    val cancelButton:() -> Unit)
        : ViewCommand<CheckoutPresenterView>("showDialogMessageWithButtons", OneExecutionStateStrategy::class.java){
        override fun apply(view: CheckoutPresenterView) {
            view.showDialogMessageWithButtons(message,okButton,cancelButton)
        }
    }

    /**
     * Every attached view receives the same okButton and cancelButton instances.
     */
    override fun showDialogMessageWithButtons(message: String, okButton: () -> Unit, cancelButton: () -> Unit) {
        val command = ShowDialogMessageWithButtonsCommand(message,okButton,cancelButton)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showDialogMessageWithButtons(message, okButton, cancelButton) }
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand : ViewCommand<CheckoutPresenterView>("progress", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: CheckoutPresenterView) { view.showProgressBar()}
    }

    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach {it.showProgressBar()}
        mViewCommands.afterApply(command)
    }

    /**
     * The scroll is attempted only on views attached at call time.
     */
    inner class ScrollToAddressSelectionCommand: ViewCommand<CheckoutPresenterView>("scrollToAddressSelection",SkipStrategy::class.java){
        override fun apply(view: CheckoutPresenterView) { view.scrollToAddressSelection()}
    }

    override fun scrollToAddressSelection() {
        val command = ScrollToAddressSelectionCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.scrollToAddressSelection() }
        mViewCommands.afterApply(command)
    }

    /**
     * Only the last flag survives: orderCreatingNow(true) followed by orderCreatingNow(false)
     * before any view attaches replays just false.
     */
    inner class OrderCreatingNowCommand(val creating:Boolean):ViewCommand<CheckoutPresenterView>("orderCreatingNow", AddToEndSingleStrategy::class.java){
        override fun apply(view: CheckoutPresenterView) { view.orderCreatingNow(creating)}
    }

    override fun orderCreatingNow(creating: Boolean) {
        val command = OrderCreatingNowCommand(creating)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.orderCreatingNow(creating) }
        mViewCommands.afterApply(command)
    }

    /**
     * An error flag set while detached is delivered once to the next view and then removed.
     */
    inner class ErrorCausedCommand(val errorCaused:Boolean):ViewCommand<CheckoutPresenterView>("errorCaused", OneExecutionStateStrategy::class.java){
        override fun apply(view: CheckoutPresenterView) { view.errorCaused(errorCaused)}
    }

    override fun errorCaused(errorCaused: Boolean) {
        val command = ErrorCausedCommand(errorCaused)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.errorCaused(errorCaused) }
        mViewCommands.afterApply(command)
    }

    /**
     * Skipped when detached, like the other SkipStrategy navigation commands.
     */
    inner class NavigateToCommentScreenCommand(val message:String):ViewCommand<CheckoutPresenterView>("navigateToCommentScreen", SkipStrategy::class.java){
        override fun apply(view: CheckoutPresenterView) { view.navigateToCommentScreen(message)}
    }

    override fun navigateToCommentScreen(message: String) {
        val command = NavigateToCommentScreenCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.navigateToCommentScreen(message) }
        mViewCommands.afterApply(command)
    }

    /**
     * The Uri is opened once; a view attaching after that delivery does not reopen it.
     */
    inner class OpenBrowserCommand(val url: Uri):ViewCommand<CheckoutPresenterView>("openBrowser", OneExecutionStateStrategy::class.java){
        override fun apply(view: CheckoutPresenterView) { view.openBrowser(url)}
    }

    override fun openBrowser(url: Uri) {
        val command = OpenBrowserCommand(url)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.openBrowser(url) }
        mViewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy runs this once, so a view that attaches later does not scroll again.
     */
    inner class ScrollToDateDateAndTimeCommand:ViewCommand<CheckoutPresenterView>("scrollToDateDateAndTime", OneExecutionStateStrategy::class.java){
        override fun apply(view: CheckoutPresenterView) {view.scrollToDateDateAndTime()}
    }

    override fun scrollToDateDateAndTime() {
        val command = ScrollToDateDateAndTimeCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.scrollToDateDateAndTime() }
        mViewCommands.afterApply(command)
    }

    /**
     * address may be null. A null command still replaces an earlier non-null one, so the latest
     * value wins even when it is null.
     */
    inner class SetAddressForDeliveryTimeFragmentCommand(val address:AddressOfOrderIds?):ViewCommand<CheckoutPresenterView>("setAddressForDeliveryTimeFragment", AddToEndSingleStrategy::class.java){
        override fun apply(view: CheckoutPresenterView) {view.setAddressForDeliveryTimeFragment(address)}
    }

    override fun setAddressForDeliveryTimeFragment(address: AddressOfOrderIds?) {
        val command = SetAddressForDeliveryTimeFragmentCommand(address)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.setAddressForDeliveryTimeFragment(address) }
        mViewCommands.afterApply(command)
    }

    /**
     * Queued like the date scroll: delivered once, then dropped.
     */
    inner class ScrollToMinPriceAlertCommand:ViewCommand<CheckoutPresenterView>("scrollToMinPriceAlert", OneExecutionStateStrategy::class.java){
        override fun apply(view: CheckoutPresenterView) {view.scrollToMinPriceAlert()}
    }

    override fun scrollToMinPriceAlert() {
        val command = ScrollToMinPriceAlertCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.scrollToMinPriceAlert() }
        mViewCommands.afterApply(command)
    }

    /**
     * A screen replacement requested while detached is kept until a view attaches, so it is
     * neither lost nor repeated.
     */
    inner class ReplaceScreenCommand(val screen:SupportAppScreen):ViewCommand<CheckoutPresenterView>("replaceScreen",OneExecutionStateStrategy::class.java){
        override fun apply(view: CheckoutPresenterView) {view.replaceScreen(screen)}
    }

    override fun replaceScreen(screen: SupportAppScreen) {
        val command = ReplaceScreenCommand(screen)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.replaceScreen(screen) }
        mViewCommands.afterApply(command)
    }

    /**
     * Both values travel in one command, so a newer call replaces the pair together. For example,
     * (true, 100) then (false, 0) leaves only (false, 0) for a view that attaches later.
     */
    inner class ShowBonusesPayedCommand(val applyed:Boolean,val countWithdraw:Int):ViewCommand<CheckoutPresenterView>("showBonusesPayed",AddToEndSingleStrategy::class.java){
        override fun apply(view: CheckoutPresenterView) {view.showBonusesPayed(applyed,countWithdraw)}
    }

    override fun showBonusesPayed(applyed: Boolean, countWithdraw: Int) {
        val command = ShowBonusesPayedCommand(applyed,countWithdraw)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showBonusesPayed(applyed,countWithdraw) }
        mViewCommands.afterApply(command)
    }


    /**
     * show and message are stored together, so a later hide with a null message replaces an
     * earlier show along with its message.
     */
    inner class ShowBonusAlertCommand(val show:Boolean,val message:Int?):ViewCommand<CheckoutPresenterView>("showBonusAlert",AddToEndSingleStrategy::class.java){
        override fun apply(view: CheckoutPresenterView) {view.showBonusAlert(show,message)}
    }

    override fun showBonusAlert(show: Boolean, message: Int?) {
        val command = ShowBonusAlertCommand(show,message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showBonusAlert(show,message) }
        mViewCommands.afterApply(command)
    }

    inner class ShowCheckoutInfoCommand(val info: CheckoutInformationModel):ViewCommand<CheckoutPresenterView>("showCheckoutInfo",AddToEndSingleStrategy::class.java){
        override fun apply(view: CheckoutPresenterView) {view.showCheckoutInfo(info)}
    }

    override fun showCheckoutInfo(info: CheckoutInformationModel) {
        val command = ShowCheckoutInfoCommand(info)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showCheckoutInfo(info) }
        mViewCommands.afterApply(command)
    }

    /**
     * Only the latest BonusesInfo is kept for replay, the same as for showCheckoutInfo above.
     */
    inner class ShowBonusesInfoCommand(val bonusesInfo:BonusesInfo):ViewCommand<CheckoutPresenterView>("showBonusesInfo",AddToEndSingleStrategy::class.java){
        override fun apply(view: CheckoutPresenterView) {view.showBonusesInfo(bonusesInfo)}
    }

    override fun showBonusesInfo(bonusesInfo: BonusesInfo) {
        val command = ShowBonusesInfoCommand(bonusesInfo)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showBonusesInfo(bonusesInfo) }
        mViewCommands.afterApply(command)
    }

    /**
     * Runs once; a view attaching later does not reload its fragments again.
     */
    inner class ReloadAllFragmentsCommand:ViewCommand<CheckoutPresenterView>("reloadAllFragments", OneExecutionStateStrategy::class.java){
        override fun apply(view: CheckoutPresenterView) {view.reloadAllFragments()}
    }

    override fun reloadAllFragments() {
        val command = ReloadAllFragmentsCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.reloadAllFragments() }
        mViewCommands.afterApply(command)
    }

    /**
     * The chosen DeliveryType tab is replayed to each newly attached view, and only the last call
     * is kept.
     */
    inner class OpenTabCommand(val tab: DeliveryType):ViewCommand<CheckoutPresenterView>("openTab",AddToEndSingleStrategy::class.java){
        override fun apply(view: CheckoutPresenterView) {view.openTab(tab)}
    }

    override fun openTab(tab: DeliveryType) {
        val command = OpenTabCommand(tab)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.openTab(tab) }
        mViewCommands.afterApply(command)
    }

    /**
     * ShowPickupTabCommand and OpenTabCommand are separate classes, so AddToEndSingleStrategy
     * keeps the latest of each. A new view then receives both, in the order they were queued.
     */
    inner class ShowPickupTabCommand(val show:Boolean):ViewCommand<CheckoutPresenterView>("showPickupTab", AddToEndSingleStrategy::class.java){
        override fun apply(view: CheckoutPresenterView) {view.showPickupTab(show)}
    }

    override fun showPickupTab(show: Boolean) {
        val command = ShowPickupTabCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showPickupTab(show) }
        mViewCommands.afterApply(command)
    }

}
