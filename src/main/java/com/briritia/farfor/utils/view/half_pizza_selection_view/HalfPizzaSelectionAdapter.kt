/*
 * Fills a list for one pizza side. Each row loads the item image with Glide, passes it through a
 * half-image transform, and aligns the result toward the side opposite the selected one.
 */
package com.briritia.farfor.utils.view.half_pizza_selection_view

import android.view.ViewGroup
import android.widget.ImageView
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.smartAdapter.SimpleAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.farfor.R

class HalfPizzaSelectionAdapter(val side: PizzaSelectionSide) :
    SimpleAdapter<HalfPizzaItem>() {

    inner class HalfPizzaSelectionViewHolder(parent: ViewGroup) :
        AbstractViewHolder<HalfPizzaItem>(parent, R.layout.view_half_pizza_selection_item) {

        val parent = parent
        /**
         * The transform is built once per view holder and reused on every bind, because side
         * cannot change after the adapter is created.
         */
        private val transform = buildTransform()
        val imageView: ImageView = itemView.findViewById(R.id.half_pizza_image)

        // The visible half is the opposite of the cut side
        private fun buildTransform(): HalfImageTransform {
            return HalfImageTransform(
                when (side) {
                    PizzaSelectionSide.LEFT -> HalfImageTransform.CutSide.RIGHT
                    PizzaSelectionSide.RIGHT -> HalfImageTransform.CutSide.LEFT
                }
            )
        }

        override fun onBindViewHolder(item: HalfPizzaItem) {
            super.onBindViewHolder(item)

            // itemView is always attached to a context here, and Glide needs that context to tie
            // loading to its lifecycle.
            val context = itemView.context!!

            Glide.with(context)
                .load(item.image)
                .apply(RequestOptions.bitmapTransform(transform))
                .into(imageView)

            // LEFT uses FIT_END, which pushes the image against the right edge, and RIGHT uses
            // FIT_START, which pushes it against the left edge.
            imageView.scaleType = when (side) {
                PizzaSelectionSide.LEFT -> ImageView.ScaleType.FIT_END
                PizzaSelectionSide.RIGHT -> ImageView.ScaleType.FIT_START
            }
        }
    }

    override fun getViewHolder(parent: ViewGroup): AbstractViewHolder<HalfPizzaItem> {
        return HalfPizzaSelectionViewHolder(parent)
    }
}
