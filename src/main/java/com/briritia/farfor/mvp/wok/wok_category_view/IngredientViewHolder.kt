/*
 * Shows one wok ingredient as a list row: its image (with a default drawable passed to
 * ImageLoader), name and price, and reports taps on the row root to onItemClicked, which
 * IngredientsAdapter sets after creating the holder.
 */
package com.briritia.farfor.mvp.wok.wok_category_view

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.mvp.wok.model.WokIngredinet
import com.briritia.farfor.utils.ImageLoader
import kotlinx.android.synthetic.main.view_wok_ingridient_item.view.*
import me.pelmetia.extension.onClick
import ru.farfor.R

class IngredientViewHolder(
        viewGroup: ViewGroup,
        val adapter: IngredientsAdapter
) : AbstractViewHolder<WokIngredinet>(viewGroup, R.layout.view_wok_ingridient_item) {

    val space = itemView.context!!.resources.getDimension(R.dimen.list_space_left_and_right)

    /**
     * Stays null until the adapter assigns it; while null, taps do nothing.
     */
    var onItemClicked: ((WokIngredinet) -> Unit)? = null

    override fun onBindViewHolder(item: WokIngredinet) {
        super.onBindViewHolder(item)

        with(itemView) {
            ImageLoader.load(
                    item.image,
                    ingredient_image,
                    R.drawable.default_image
            )

            ingredient_title.text = item.name
            ingredient_price.text = item.price

            // The listener is set again on every bind, so a recycled holder reports the item it
            // currently shows, not the first one it showed.
            wok_ingredient_root.onClick {
                onItemClicked?.invoke(item)
            }
        }
    }
}
