/*
 * Binds a small information row by copying the model's hint into the name label and its value into
 * the value label, using the item_make_order_info layout id as its view type.
 */
package com.briritia.farfor.utils.view.orderInformation.adapter

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.utils.view.orderInformation.viewModels.InformationRowModelSmall
import kotlinx.android.synthetic.main.item_make_order_info.view.*
import ru.farfor.R

class CheckoutInformationViewHolder(parent: ViewGroup) :
    AbstractViewHolder<InformationRowModelSmall>(parent, VIEW_TYPE) {

    companion object {
        val VIEW_TYPE = R.layout.item_make_order_info
    }

    override fun onBindViewHolder(item: InformationRowModelSmall) {
        itemView.rowNameTV.text = item.hint
        itemView.valueTV.text = item.value
    }

}
