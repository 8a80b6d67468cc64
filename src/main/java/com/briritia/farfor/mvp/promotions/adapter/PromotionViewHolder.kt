/*
 * Binds one PromotionListItem into the item_promotion layout: the image, the HTML short
 * description, the validity text and an optional promo-code block. Clicks on the image or
 * description report the last bound item through onItemClicked. Clicks on the code text go through
 * onPromotionCodeClicked.
 */
package com.briritia.farfor.mvp.promotions.adapter

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.mvp.promotions.model.PromotionListItem
import com.briritia.farfor.utils.ImageLoader
import com.briritia.farfor.utils.SpannableTextUtils
import kotlinx.android.synthetic.main.item_promotion.view.*
import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrGone
import me.pelmetia.extension.visibleOrInvisible
import ru.farfor.R

class PromotionViewHolder(parent: ViewGroup)
    : AbstractViewHolder<PromotionListItem>(parent, layoutId) {


    companion object {
        val layoutId = R.layout.item_promotion
    }

    /**
     * Set on each bind and null before the first one, so a click that arrives earlier does
     * nothing.
     */
    var item: PromotionListItem? = null
    var onItemClicked: ((PromotionListItem) -> Unit)? = null
    var onPromotionCodeClicked: ((PromotionListItem) -> Unit)? = null

    init {
        itemView.promotionImage.onClick { onClick() }
        itemView.descriptionTV.onClick { onClick() }
    }

    private fun onClick() {
        item?.let {
            onItemClicked?.invoke(it)
        }
    }

    override fun onBindViewHolder(item: PromotionListItem) {
        super.onBindViewHolder(item)
        this.item = item
        val imageUrl = item.image
        ImageLoader.load(imageUrl, itemView.promotionImage, R.drawable.ic_promotions_loader_placeholder)
        // Archived promotions are drawn at half opacity and show the closed message.
        itemView.promotionImage.alpha = if (item.isArchive.not()) 1f else 0.5f
        itemView.promotion_is_closed_message.visibleOrInvisible(item.isArchive)
        val shortDescription = item.shortDescription
        SpannableTextUtils.setTextViewHTML(itemView.descriptionTV, shortDescription)
        itemView.validityTV.text = item.validity
        val promotionalCode = item.promotionalCode
        // For example, an archived item that has a code still hides the code block.
        val promotionalCodeIsVisible = promotionalCode != null && item.isArchive.not()
        itemView.promotional_code_wrapper.visibleOrGone(promotionalCodeIsVisible)
        // The repeated null check lets promotionalCode smart-cast. The hint is the copy prompt for
        // an active code and the code's error text otherwise.
        if (promotionalCodeIsVisible && promotionalCode != null) {
            itemView.promotion_code_hint.text =
                    if (promotionalCode.active)
                        itemView.context.getString(R.string.promotions_list_item_click_for_copy_promotion_code)
                    else
                        promotionalCode.error
            itemView.promotionCodeTextView.active = promotionalCode.active
            itemView.promotionCodeTextView.text = promotionalCode.code
        }

        itemView.promotionCodeTextView.highligted = item.promotionCodeSelected

        // A fresh listener is set on each bind and captures this item, so a recycled holder
        // reports its current item. It fires only for an active code.
        itemView.promotionCodeTextView?.onClick {
            if (promotionalCode?.active == true) {
                onPromotionCodeClicked?.invoke(item)
            }
        }
        // Reset once the item's values are applied to the views.
        item.chaned = false
    }
}
