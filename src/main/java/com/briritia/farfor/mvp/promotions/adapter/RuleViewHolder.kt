/*
 * Puts one rule string into textTV. The layout id also serves as the view type that RuleAdapter
 * registers.
 */
package com.briritia.farfor.mvp.promotions.adapter

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import kotlinx.android.synthetic.main.item_promotion_rule.view.*
import ru.farfor.R

class RuleViewHolder(
        parent: ViewGroup)
    : AbstractViewHolder<String>(parent, VIEW_TYPE) {

    companion object {
        val VIEW_TYPE = R.layout.item_promotion_rule
    }

    override fun onBindViewHolder(item: String) {
        super.onBindViewHolder(item)
        itemView.textTV.text=item
    }
}
