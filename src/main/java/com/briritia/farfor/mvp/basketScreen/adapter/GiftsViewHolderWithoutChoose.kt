/*
 * Shows a gift offer that needs no choice: the offer description plus the photo and title of its
 * first product, filled in when the holder is bound.
 */
package com.briritia.farfor.mvp.basketScreen.adapter

import android.view.ViewGroup

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.models.PresentResponce
import com.briritia.farfor.models.PresentsWithoutChoose
import com.briritia.farfor.utils.ImageLoader

import kotlinx.android.synthetic.main.item_giving_a_gift.view.*

import ru.farfor.R

class GiftsViewHolderWithoutChoose(parent: ViewGroup) : AbstractViewHolder<PresentsWithoutChoose>(parent, VIEW_TYPE) {
    private var gifts: PresentResponce? = null
    var item: PresentResponce? = null

    override fun onBindViewHolder(item: PresentsWithoutChoose) {
        super.onBindViewHolder(item)
        this.item = item.model
        setGift(item.model)
    }

    fun setGift(presentResponce: PresentResponce) {
        // first() throws if the offer has no products.
        val product = presentResponce.products.first()

        gifts = presentResponce
        itemView.giftDescription.text = presentResponce.description

        ImageLoader.load(product.absolutePhoto, itemView.photoPresent, null)
        // A missing title clears the text rather than keeping the recycled holder's old one.
        itemView.titlePresent.text = product.title ?: ""
    }

    companion object {
        val VIEW_TYPE = R.layout.item_giving_a_gift
    }
}
