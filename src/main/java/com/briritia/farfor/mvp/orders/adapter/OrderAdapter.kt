/*
 * Creates OrderViewHolder rows for OrderVM items and relays their clicks to the adapter's onClick.
 */
package com.briritia.farfor.mvp.orders.adapter

import android.view.ViewGroup

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.smartAdapter.SmartAdapter

class OrderAdapter : SmartAdapter<OrderVM>() {

    var onClick: ((OrderVM) -> Unit)? = null

    override fun getViewHolder(parent: ViewGroup): AbstractViewHolder<OrderVM> {
        return OrderViewHolder(parent).apply {
            // The adapter property is read at click time, so assigning onClick later still reaches
            // holders already created.
            onClick = { this@OrderAdapter.onClick?.invoke(it) }
        }
    }

}
