/*
 * Creates OrderItemViewHolder rows and relays their add-button taps to this adapter's
 * onWantButtonClicked.
 */
package com.briritia.farfor.mvp.orderDetail.adapter.orderItem

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.smartAdapter.SimpleAdapter

class OrderItemsAdapter() : SimpleAdapter<OrderItemVM>() {

    var onWantButtonClicked: ((OrderItemVM) -> Unit)? = null

    override fun getViewHolder(parent: ViewGroup): AbstractViewHolder<OrderItemVM> {
        val viewHolder = OrderItemViewHolder(parent)
        // The holder's callback reads this adapter's property at tap time, so a handler assigned
        // later still gets taps; while it is null, taps are dropped.
        viewHolder.onWantButtonClicked = {
            onWantButtonClicked?.invoke(it)
        }
        return viewHolder
    }

}
