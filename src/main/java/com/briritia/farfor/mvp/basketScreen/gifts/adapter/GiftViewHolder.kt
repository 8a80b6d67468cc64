/*
 * Shows one gift product in a list row: the photo, the title and the checkbox state. It keeps the
 * last bound product so that a tap on the row can be passed to the onClick callback. The layout id
 * also serves as the view type.
 */
package com.briritia.farfor.mvp.basketScreen.gifts.adapter

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.models.PresentProduct
import com.briritia.farfor.utils.ImageLoader
import kotlinx.android.synthetic.main.item_present.view.*
import me.pelmetia.extension.onClick
import ru.farfor.R

class GiftViewHolder(parent: ViewGroup) : AbstractViewHolder<PresentProduct>(parent, VIEW_TYPE) {

    companion object {
        val VIEW_TYPE = R.layout.item_present
    }
    var item: PresentProduct? = null
    var onClick: ((PresentProduct) -> Unit)? = null

    init {
        // The listener reads item when the tap happens, so it forwards the product bound most
        // recently; taps before the first bind or with no callback set do nothing.
        itemView.onClick { item?.let { onClick?.invoke(it) } }
    }

    override fun onBindViewHolder(item: PresentProduct) {
        super.onBindViewHolder(item)
        this.item = item
        ImageLoader.load(item.absolutePhoto, itemView.photoPresent, null)
        // A null title shows as empty text.
        itemView.titlePresent.text = item.title ?: ""
        itemView.checkBox.isChecked = item.isChecked
    }
}
