/*
 * Binds a big information row the same way as the small one, hint to the name label and value to
 * the value label. Only the layout id, which also serves as its view type, differs.
 */
package com.briritia.farfor.utils.view.orderInformation.adapter

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.utils.view.orderInformation.viewModels.InformationRowModelBig
import kotlinx.android.synthetic.main.item_make_order_big.view.*
import ru.farfor.R

class CheckoutRowBigViewHolder(parent: ViewGroup) :
    AbstractViewHolder<InformationRowModelBig>(parent, VIEW_TYPE) {

    companion object {
        val VIEW_TYPE = R.layout.item_make_order_big
    }

    override fun onBindViewHolder(item: InformationRowModelBig) {
        itemView.rowNameTV.text = item.hint
        itemView.valueTV.text = item.value
    }

}
