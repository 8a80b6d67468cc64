/*
 * Binds a GiftVM to the item_present row by showing its image, title and checkbox state, and
 * reports a tap anywhere on the row through onClick with the item bound last.
 */
package com.briritia.farfor.mvp.orderDetail.adapter.gifts.adapter

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.utils.ImageLoader
import kotlinx.android.synthetic.main.item_present.view.*
import me.pelmetia.extension.onClick
import ru.farfor.R

class GiftViewHolder(parent: ViewGroup) : AbstractViewHolder<GiftVM>(parent, GiftViewHolder.VIEW_TYPE) {
    var item: GiftVM? = null
    var onClick: ((GiftVM) -> Unit)? = null

    companion object {
        var VIEW_TYPE = R.layout.item_present
            private set
    }

    init {
        // The listener is set once per holder, so it reads the item field at tap time rather than
        // capturing a value; before the first bind a tap does nothing.
        itemView.onClick {
            item?.let {
                onClick?.invoke(it)
            }
        }
    }

    override fun onBindViewHolder(item: GiftVM) {
        super.onBindViewHolder(item)
        this.item = item
        itemView.apply {

            ImageLoader.load(item.image, photoPresent, null)

            titlePresent.text = item.title ?: ""
            checkBox.isChecked = item.selected
        }
    }
}
