/*
 * Supplies MyHeightListView with holders that inflate item_dish_card and fill its name, image and
 * description from each DishComponentSchema.
 */
package com.briritia.farfor.mvp.dishDetailsScreen.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.models.DishComponentSchema
import com.briritia.farfor.utils.ImageLoader
import com.briritia.farfor.utils.view.horisontal_list.MyHeightListView

import ru.farfor.R

class ComponentsAdapter: MyHeightListView.MyHeightListViewAdapter<DishComponentSchema>() {
    override fun getViewHolder(parent: ViewGroup): AbstractViewHolder<DishComponentSchema> {
        return ComponentViewHolder(parent)
    }

    /**
     * Views are looked up by id on every bind rather than kept in fields. The layout must
     * therefore contain componentName, componentImage and componentDescription.
     */
    class ComponentViewHolder(parent: ViewGroup): AbstractViewHolder<DishComponentSchema>(parent, R.layout.item_dish_card) {

        override fun onBindViewHolder(item: DishComponentSchema) {
            // The base bind runs before this holder's own views are filled.
            super.onBindViewHolder(item)
            itemView.findViewById<TextView>(R.id.componentName).text = item.name
            ImageLoader.load(item.image, itemView.findViewById<ImageView>(R.id.componentImage), null)

            itemView.findViewById<TextView>(R.id.componentDescription).text =item.description
        }
    }
}
