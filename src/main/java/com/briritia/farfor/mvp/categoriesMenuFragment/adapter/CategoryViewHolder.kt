/*
 * Shows one category row by loading its list image and name into the layout, and reports taps on
 * the whole row to the owner.
 */
package com.briritia.farfor.mvp.categoriesMenuFragment.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.models.Category
import com.briritia.farfor.utils.ImageLoader

import me.pelmetia.extension.onClick

import ru.farfor.R

class CategoryViewHolder(parent: ViewGroup, val onClickCallback: (Category) -> Unit) : AbstractViewHolder<Category>(parent, VIEW_TYPE) {
    companion object {
        /**
         * The layout id doubles as the view type that the adapter registers.
         */
        val VIEW_TYPE = R.layout.item_category_redesign
    }

    override fun onBindViewHolder(item: Category) {
        super.onBindViewHolder(item)
        ImageLoader.load(item.absoluteListImageUrl, itemView.findViewById<ImageView>(R.id.categoryImage), null)
        itemView.findViewById<TextView>(R.id.categoryNameTV).text = item.name
        // The tap handler is bound again with each item, so the tap reports the category currently
        // shown.
        itemView.onClick { onClickCallback.invoke(item) }
    }
}
