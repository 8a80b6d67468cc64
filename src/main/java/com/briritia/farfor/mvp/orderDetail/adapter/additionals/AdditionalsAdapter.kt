/*
 * Binds AddititiveVM items, giving the SimpleAdapter base an AdditionalViewHolder each time it
 * asks for one.
 */
package com.briritia.farfor.mvp.orderDetail.adapter.additionals

import android.view.ViewGroup

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.smartAdapter.SimpleAdapter

class AdditionalsAdapter : SimpleAdapter<AddititiveVM>() {
    override fun getViewHolder(parent: ViewGroup): AbstractViewHolder<AddititiveVM> {
        return AdditionalViewHolder(parent)
    }
}
