/*
 * Binds one delivery address row: it shows the address name and selected state, and sends edit,
 * delete and selection clicks for the bound address to callbacks that the owner assigns. The
 * selector is hidden when the list is not selectable.
 */
package com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment.adapter

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses.adapter.AddressVM
import kotlinx.android.synthetic.main.item_adress_with_selector.view.*
import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrGone
import ru.farfor.R

class AddressViewHolder(parent: ViewGroup, selectable: Boolean) : AbstractViewHolder<AddressVM>(parent, VIEW_TYPE) {
    /**
     * Last bound address. The edit and delete handlers read it, so clicks before the first bind do
     * nothing.
     */
    var item: AddressVM? = null
    var onDeleteClicked: ((AddressVM) -> Unit)? = null
    var onEditClicked: ((AddressVM) -> Unit)? = null
    var onStateChanged: ((AddressVM) -> Unit)? = null

    init {
        itemView.update.onClick {
            item?.let {
                onEditClicked?.invoke(it)
            }
        }
        itemView.close.onClick {
            item?.let {
                onDeleteClicked?.invoke(it)
            }
        }
        // Visibility is fixed when the holder is built, so a holder never switches between
        // selectable and non-selectable modes.
        itemView.radioButton.visibleOrGone(selectable)
    }

    override fun onBindViewHolder(item: AddressVM) {
        super.onBindViewHolder(item)
        this.item = item
        // Detach the listener so restoring the checked state does not report a change
        itemView.radioButton.onClickListener = null
        itemView.radioButton.checkedState = item.selected
        itemView.textTV.text = item.name
        // The listener writes the new state into the bound item before reporting it, so the model
        // and the radio button stay in step.
        itemView.radioButton.onClickListener = {
            item?.apply {
                selected = it
                onStateChanged?.invoke(this)
            }
        }
    }

    companion object {
        val VIEW_TYPE = R.layout.item_adress_with_selector
    }
}
