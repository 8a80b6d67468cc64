/*
 * Binds one promotional code into its card and reports taps on the card. The item is kept in a
 * field because the listener, attached once in init, reads it when the tap happens.
 */
package com.briritia.farfor.mvp.myPromotionalCodes.adapter.viewHolders

import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.mvp.myPromotionalCodes.model.PromotionalCodeListItem
import com.briritia.farfor.utils.view.prmotion_code_view.LightPromotionCodeView

import kotlinx.android.synthetic.main.item_promotion_code_view.view.*

import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrGone

import ru.farfor.R

class PromotionalCodeViewHolder(parent: ViewGroup): AbstractViewHolder<PromotionalCodeListItem>(parent, R.layout.item_promotion_code_view) {

    var onClick: ((PromotionalCodeListItem) -> Unit)? = null

    override fun onBindViewHolder(item: PromotionalCodeListItem) {
        super.onBindViewHolder(item)
        this.item = item
        with(itemView) {
            promotionalCodeName.text = item.title
            validDateTime.text = item.validityString
            descriptionTV.text = item.description
            (codeTV as LightPromotionCodeView).text = item.code ?: ""
            promotionalImage.setImageResource(item.imageResource)
            // When there is no description, the description view is hidden entirely rather than
            // left blank.
            descriptionTV.visibleOrGone(item.description != null)
            // The selected state, clickability and active look all follow the same validity flag.
            rootCardView.isSelected = item.isValid
            rootCardView.isClickable = item.isValid
            codeTV.active = item.isValid
            codeTV.highligted = item.recentlyCopied
        }
    }

    private var item: PromotionalCodeListItem? = null

    init {
        // A reused holder reports the item it was last bound to, and before the first bind nothing
        // is reported.
        itemView.findViewById<ConstraintLayout>(R.id.rootCardView).onClick {
            item?.let { onClick?.invoke(it) }
        }
    }

}
