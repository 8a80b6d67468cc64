/*
 * Adapter for the gift list: it registers GiftViewHolder for PresentProduct items under that
 * holder's layout id, and each holder it creates passes taps to the callback given to the
 * constructor.
 */
package com.briritia.farfor.mvp.basketScreen.gifts.adapter

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.CoolAdapter
import com.briritia.farfor.models.PresentProduct

class GiftsAdapter(val onClick: (PresentProduct) -> Unit) : CoolAdapter() {
    init {
        registerCell(PresentProduct::class.java, GiftViewHolder.VIEW_TYPE, GiftBindInterface())
    }

    inner class GiftBindInterface : BindInterface {
        override fun createViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<PresentProduct> {
            // Every created holder gets a lambda that calls the adapter's onClick, so all rows
            // share one callback and each passes its own bound product.
            return GiftViewHolder(parent = parent).apply { onClick = { this@GiftsAdapter.onClick.invoke(it) } }
        }
    }
}
