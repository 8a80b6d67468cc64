/*
 * Lists the commands the presenter sends to the address fragment, each annotated with how the view
 * state keeps it for views that attach later.
 */
package com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import com.briritia.farfor.models.City
import com.briritia.farfor.models.address.AddressModel
import com.briritia.farfor.models.delivery.DeliveryInfo
import com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses.adapter.AddressVM

interface AddressForDeliveryView: MvpView{

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAddresses(list: List<AddressVM>)

    /**
     * One-off command: once run it is not replayed, so a later view doesn't reopen the edit
     * dialog.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun editAddress(addressModel: AddressModel?, city: City)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun notifyAddressSelection(addressModel: AddressModel?)

    /**
     * These three methods share the tag "addressAlert", which the by-tag strategy receives to
     * group them as the state of the alert area.
     */
    @StateStrategyType(value = AddToEndSingleByTagStateStrategy::class, tag = "addressAlert")
    fun showMinPriceAlert(minPrice: Float)

    @StateStrategyType(value = AddToEndSingleByTagStateStrategy::class, tag = "addressAlert")
    fun showDelivetyInfo(deliveryInfo: DeliveryInfo)

    @StateStrategyType(value = AddToEndSingleByTagStateStrategy::class, tag = "addressAlert")
    fun hideAllAlerts()
}
