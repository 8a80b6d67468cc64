/*
 * Sits between the presenter and any attached AddressForDeliveryView. Each view method wraps its
 * arguments in a command, hands it to mViewCommands so the strategy can store or drop it, then
 * calls the same method on every attached view. When no view is attached the call stops after
 * recording, and the stored commands are what a view receives when it attaches. afterApply runs
 * only after a delivery.
 */
package com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.City
import com.briritia.farfor.models.address.AddressModel
import com.briritia.farfor.models.delivery.DeliveryInfo
import com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses.adapter.AddressVM

class `AddressForDeliveryView$$State`() : MvpViewState<AddressForDeliveryView>(), AddressForDeliveryView {
    /**
     * True when the view list is missing or empty, that is, nothing to deliver to right now.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()

    override fun showAddresses(list: List<AddressVM>) {
        val command = ShowAddressesCommand(list)
        // beforeApply comes first, so the command is recorded even when no view is attached.
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply too, so the command stays as recorded until a view
        // attaches.
        if (hasNotView()) return

        mViews.forEach { it.showAddresses(list) }

        mViewCommands.afterApply(command)
    }

    /**
     * Named "showAddresses" under AddToEndSingleStrategy, so only the latest list is kept for
     * replay.
     */
    inner class ShowAddressesCommand(val list: List<AddressVM>) : ViewCommand<AddressForDeliveryView>("showAddresses", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddressForDeliveryView) {
            view.showAddresses(list)
        }

    }

    override fun editAddress(model: AddressModel?, city: City) {
        val command = EditAddressCommand(model, city)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.editAddress(model, city) }

        // Under the one-execution strategy the command leaves the stored queue here, so a view
        // attaching later won't open the dialog again.
        mViewCommands.afterApply(command)
    }

    inner class EditAddressCommand(
        val addressModel: AddressModel?,
        val city: City
    ) : ViewCommand<AddressForDeliveryView>("editAddress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AddressForDeliveryView) {
            view.editAddress(addressModel, city)
        }
    }


    override fun notifyAddressSelection(model: AddressModel?) {
        val command = NotifyAddressSelectionCommand(model)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.notifyAddressSelection(model) }

        mViewCommands.afterApply(command)
    }

    inner class NotifyAddressSelectionCommand(
        val addressModel: AddressModel?
    ) : ViewCommand<AddressForDeliveryView>("notifyAddressSelection", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddressForDeliveryView) {
            view.notifyAddressSelection(addressModel)
        }

    }

    override fun showMinPriceAlert(minPrice: Float) {
        val command = ShowMinPriceAlertCommand(minPrice)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showMinPriceAlert(minPrice) }

        mViewCommands.afterApply(command)
    }

    /**
     * Tagged "addressAlert", like the delivery-info and hide commands; this is the key the by-tag
     * strategy groups on.
     */
    inner class ShowMinPriceAlertCommand(
        val minPrice: Float
    ) : ViewCommand<AddressForDeliveryView>("addressAlert", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: AddressForDeliveryView) {
            view.showMinPriceAlert(minPrice)
        }

    }

    override fun showDelivetyInfo(deliveryInfo: DeliveryInfo) {
        val command = ShowDelivetyInfoCommand(deliveryInfo)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showDelivetyInfo(deliveryInfo) }

        mViewCommands.afterApply(command)
    }

    inner class ShowDelivetyInfoCommand(
        val deliveryInfo: DeliveryInfo
    ) : ViewCommand<AddressForDeliveryView>("addressAlert", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: AddressForDeliveryView) {
            view.showDelivetyInfo(deliveryInfo)
        }

    }

    override fun hideAllAlerts() {
        val command = HideAllAlertsCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.hideAllAlerts() }

        mViewCommands.afterApply(command)
    }

    /**
     * Carries no data; replaying it just runs hideAllAlerts again on the attached view.
     */
    inner class HideAllAlertsCommand() : ViewCommand<AddressForDeliveryView>("addressAlert", AddToEndSingleByTagStateStrategy::class.java) {
        override fun apply(view: AddressForDeliveryView) {
            view.hideAllAlerts()
        }
    }
}
