/*
 * Shows a drink modification as a selectable label whose selected state follows the model's
 * isSelected, and a tap anywhere on the row passes the last bound model to onClickCallback.
 */
package com.briritia.farfor.mvp.menuOfCategory.viewHolders

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.models.ModificationModel

import ru.farfor.R

class DrinkVariantViewHolder(parent: ViewGroup, val onClickCallback: (ModificationModel) -> Unit) : AbstractViewHolder<ModificationModel>(parent, VIEW_TYPE) {
    var item : ModificationModel? = null

    init {
        itemView.setOnClickListener(::onClick)
    }

    override fun onBindViewHolder(item : ModificationModel) {
        super.onBindViewHolder(item)

        this.item = item

        itemView.findViewById<TextView>(R.id.buttonSelector).text = item.name
        // Set on every bind so a recycled row never keeps the previous item's highlight.
        itemView.findViewById<TextView>(R.id.buttonSelector).isSelected = item.isSelected
    }

    private fun onClick(view: View) {
        // No-op until the row has been bound once.
        item?.let {
            onClickCallback(it)
        }
    }

    companion object {
        val VIEW_TYPE = R.layout.item_drink_variant
    }
}
