/*
 * Binds one pickup point into a list row showing its address, working hours and a radio button.
 * Taps on either the button or the whole row are reported through onStateChanged, which the owning
 * adapter sets.
 */
package com.briritia.farfor.mvp.checkout.fragments.pickup.adapter

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.models.PickupPointModel
import com.briritia.farfor.utils.StyledRadioButton
import kotlinx.android.synthetic.main.item_pick_up.view.*
import me.pelmetia.extension.onClick
import ru.farfor.R

class PickUpViewHolder(parent: ViewGroup) : AbstractViewHolder<PickupPointModel>(parent, VIEW_TYPE) {
    var item: PickupPointModel? = null
    var onStateChanged: ((PickupPointModel) -> Unit)? = null

    override fun onBindViewHolder(item: PickupPointModel) {
        super.onBindViewHolder(item)
        this.item = item

        // The listener is detached first and reattached only after checkedState is set, so no
        // callback is attached while a recycled row is being updated.
        itemView.radioButton.onClickListener = null
        itemView.pickUpAddress.text = item.address
        itemView.radioButton.checkedState = item.isSelect
        itemView.workingTime.text = PickUpUtils.convertWotkTime(itemView.context, item.workingHours.from, item.workingHours.to)
        // The working-time text is always shown, but its view is disabled while the point is not
        // open now.
        itemView.workingTime.isEnabled = item.workingNow

        itemView.radioButton.onClickListener = {
            onStateChanged?.invoke(item)
        }

        // A row tap reports the same item as a radio tap; selection is only redrawn from
        // item.isSelect on the next bind.
        itemView.onClick {
            onStateChanged?.invoke(item)
        }
    }

    companion object {
        val VIEW_TYPE = R.layout.item_pick_up
    }
}
