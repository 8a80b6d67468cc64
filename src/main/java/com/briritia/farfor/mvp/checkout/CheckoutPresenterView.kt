/*
 * Declares the commands a checkout presenter sends to its screen: tab visibility and selection,
 * bonus and order summaries, scrolling, navigation and order-creation flags. Each method's
 * @StateStrategyType sets what happens to a call made while no view is attached.
 * AddToEndSingleStrategy keeps only the latest call of its kind and replays it to a view that
 * attaches later. OneExecutionStateStrategy holds a call until it has been delivered once, then
 * drops it. SkipStrategy delivers a call only to views attached at the moment it is made.
 */
package com.briritia.farfor.mvp.checkout

import android.net.Uri

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.models.delivery.DeliveryType
import com.briritia.farfor.mvp.IBaseMvpFragment
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.AddressOfOrderIds
import com.briritia.farfor.mvp.checkout.model.BonusesInfo
import com.briritia.farfor.utils.view.orderInformation.CheckoutInformationModel

import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Default for any method without its own annotation, though every method here names one. Each
 * annotation matches the strategy its command passes in CheckoutPresenterViewState.kt, so a change
 * to one needs the same change in the other.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface CheckoutPresenterView : IBaseMvpFragment {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPickupTab(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openTab(tab: DeliveryType)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun reloadAllFragments()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBonusesInfo(bonusesInfo: BonusesInfo)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showCheckoutInfo(info: CheckoutInformationModel)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBonusAlert(show: Boolean, message: Int?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBonusesPayed(applyed: Boolean, countWithdraw: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun replaceScreen(screen: SupportAppScreen)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun scrollToMinPriceAlert()


    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setAddressForDeliveryTimeFragment(address: AddressOfOrderIds?)

    /**
     * One-shot: the scroll runs once and is not repeated when a view attaches again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun scrollToDateDateAndTime()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openBrowser(url: Uri)

    /**
     * With SkipStrategy, a call made while no view is attached reaches nothing and is never
     * replayed.
     */
    @StateStrategyType(SkipStrategy::class)
    fun navigateToCommentScreen(message:String)


    /**
     * Delivered once and then dropped, so an error flag is not raised again on later attaches.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun errorCaused(errorCaused:Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun orderCreatingNow(creating:Boolean)

    @StateStrategyType(SkipStrategy::class)
    fun scrollToAddressSelection()


}
