/*
 * Binds an OrderItemVM to the item_dish_in_order row, showing the image with a default
 * placeholder, the title, the price and a templated count, and forwards add-button taps to
 * onWantButtonClicked.
 */
package com.briritia.farfor.mvp.orderDetail.adapter.orderItem

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.utils.ImageLoader
import kotlinx.android.synthetic.main.item_dish_in_order.view.*
import me.pelmetia.extension.onClick
import ru.farfor.R

class OrderItemViewHolder(parent: ViewGroup) : AbstractViewHolder<OrderItemVM>(parent, OrderItemViewHolder.VIEW) {

    var onWantButtonClicked: ((OrderItemVM) -> Unit)? = null

    /**
     * Read once per holder, so the template is not fetched again on every bind; getProductCount
     * fills it with the count string.
     */
    val quanityTemplate: String = itemView.context.getString(R.string.product_quantity_template_right_small)

    companion object {
        var VIEW = R.layout.item_dish_in_order
            private set
    }

    override fun onBindViewHolder(item: OrderItemVM) {
        super.onBindViewHolder(item)
        itemView.apply {

            with(priductCount) {
                text = getProductCount(item.count)
            }

            ImageLoader.load(item.image, picture, R.drawable.default_image)
            title.text = item.title
            price.text = item.price

            // add_btn is nullable, so no listener is set when it is absent; each bind replaces the
            // listener, so a tap reports the item bound last.
            add_btn?.onClick {
                onWantButtonClicked?.invoke(item)
            }
        }
    }

    private fun getProductCount(count: String): String {
        return quanityTemplate.format(count)
    }
}
