/*
 * Declares the address-list screen's view contract: the IListView calls over AddressVM items, plus
 * one call that opens the editor for an address in a given city.
 */
package com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses

import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.models.City
import com.briritia.farfor.models.address.AddressModel
import com.briritia.farfor.mvp.profile.profileNew.base.IListView
import com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses.adapter.AddressVM

interface AddressesListView : IListView<AddressVM> {
    /**
     * Skipped when no view is attached, so the editor is never reopened on reattach.
     */
    @StateStrategyType(SkipStrategy::class)
    fun editAddress(addressModel: AddressModel?, city: City)
}
