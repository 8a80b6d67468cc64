/*
 * Creates a GiftViewHolder for each row and passes every row tap to the constructor's onClick, so
 * the caller receives the tapped GiftVM.
 */
package com.briritia.farfor.mvp.orderDetail.adapter.gifts.adapter

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.smartAdapter.SimpleAdapter

class GiftsAdapter(val onClick: (GiftVM) -> Unit) : SimpleAdapter<GiftVM>() {
    override fun getViewHolder(parent: ViewGroup): AbstractViewHolder<GiftVM> {
        val viewHolder = GiftViewHolder(parent)
        viewHolder.onClick = {
            onClick(it)
        }
        return viewHolder
    }
}
