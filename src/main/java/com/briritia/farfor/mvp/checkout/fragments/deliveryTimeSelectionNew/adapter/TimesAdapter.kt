/*
 * Builds a TimeViewHolder per row and relays its clicks to the adapter's onClick.
 */
package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.adapter

import android.view.ViewGroup

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.smartAdapter.SimpleAdapter

class TimesAdapter: SimpleAdapter<TimeViewModel>() {
    var onClick : ((TimeViewModel)-> Unit)? = null
    override fun getViewHolder(parent: ViewGroup): AbstractViewHolder<TimeViewModel> {
        val viewHolder = TimeViewHolder(parent)
        // The lambda reads onClick at click time, so a handler set after holders exist still
        // receives clicks.
        viewHolder.onClick = {onClick?.invoke(it)}
        return viewHolder
    }
}
