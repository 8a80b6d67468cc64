/*
 * Shows one time option as a radio button labelled with its text and checked per the item,
 * reporting clicks through onClick.
 */
package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.adapter

import android.view.ViewGroup

import com.briritia.farfor.adapters.AbstractViewHolder
import kotlinx.android.synthetic.main.item_time_selection.view.*
import ru.farfor.R

class TimeViewHolder(viewGroup: ViewGroup) : AbstractViewHolder<TimeViewModel>(viewGroup, R.layout.item_time_selection) {
    var onClick: ((TimeViewModel) -> Unit)? = null
    override fun onBindViewHolder(item: TimeViewModel) {
        super.onBindViewHolder(item)
        itemView.radioButton?.text = item.toString()
        itemView.radioButton?.checkedState = item.checked
        // Replaced on every bind, so a recycled holder reports the item it now shows.
        itemView.radioButton?.onClickListener = {
            onClick?.invoke(item)
        }
    }
}
