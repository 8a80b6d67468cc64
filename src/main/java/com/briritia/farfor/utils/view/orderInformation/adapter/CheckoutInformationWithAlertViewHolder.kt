/*
 * Shows a named row with alert text from the model, and passes clicks on that alert to the onClick
 * callback the adapter supplies.
 */
package com.briritia.farfor.utils.view.orderInformation.adapter

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.utils.view.orderInformation.viewModels.AddressNotSelectedRow
import kotlinx.android.synthetic.main.item_make_order_alert.view.*
import me.pelmetia.extension.onClick
import ru.farfor.R

class CheckoutInformationWithAlertViewHolder(parent: ViewGroup, val onClick: (AddressNotSelectedRow) -> Unit) :
    AbstractViewHolder<AddressNotSelectedRow>(parent, VIEW_TYPE) {

    companion object {
        val VIEW_TYPE = R.layout.item_make_order_alert
    }

    override fun onBindViewHolder(item: AddressNotSelectedRow) {
        itemView.rowNameTV.text = item.hint
        itemView.alertTV.setText(item.alertMessage)
        // The listener is set again on every bind, so a reused holder reports the item it shows
        // now rather than an earlier one.
        itemView.alertTV.onClick {
            onClick.invoke(item)
        }
    }

}
