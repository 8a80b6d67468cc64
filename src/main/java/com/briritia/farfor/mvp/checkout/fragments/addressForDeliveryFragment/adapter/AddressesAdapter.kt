/*
 * Supplies address rows for a list and routes each row's edit, delete and selection callbacks into
 * the single onClick handler. Each call is tagged with a ClickType so one consumer can tell the
 * three apart.
 */
package com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment.adapter

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.smartAdapter.SmartAdapter
import com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses.adapter.AddressVM

class AddressesAdapter(val selectable: Boolean) : SmartAdapter<AddressVM>() {
    /**
     * Defaults to a no-op, so rows can be clicked before a handler is assigned.
     */
    var onClick : (AddressVM, ClickType) -> Unit = {_, _ ->}

    override fun getViewHolder(parent: ViewGroup): AbstractViewHolder<AddressVM> = AddressViewHolder(parent, selectable).apply {
        onDeleteClicked = { onClick.invoke(it, ClickType.DELETE) }
        onEditClicked = { onClick.invoke(it, ClickType.EDIT) }
        onStateChanged = { onClick.invoke(it, ClickType.CHANGE_SELECTION) }
    }

    enum class ClickType {
        DELETE, EDIT, CHANGE_SELECTION
    }
}
