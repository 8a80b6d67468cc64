/*
 * Adapter for the order status list; each StatusVM item is shown through a StatusViewHolder
 * created for the given parent.
 */
package com.briritia.farfor.mvp.orderDetail.adapter.status

import android.view.ViewGroup

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.smartAdapter.SimpleAdapter

class StatusAdapter: SimpleAdapter<StatusVM>() {

    override fun getViewHolder(parent: ViewGroup): AbstractViewHolder<StatusVM> = StatusViewHolder(parent)
}
