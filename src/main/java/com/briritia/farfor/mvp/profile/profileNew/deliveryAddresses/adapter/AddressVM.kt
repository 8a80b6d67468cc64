/*
 * List-row model for an address. Only the same instance counts as the same item, and contents
 * never count as equal.
 */
package com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses.adapter

import com.briritia.farfor.adapters.smartAdapter.ISmartModel

class AddressVM(val addressId: Int, val name: String) : ISmartModel {
    var selected = false

    override fun areItemsTheSame(o: Any): Boolean {
        return this === o
    }

    override fun isContentsTheSame(o: Any): Boolean {
        return false
    }

}
