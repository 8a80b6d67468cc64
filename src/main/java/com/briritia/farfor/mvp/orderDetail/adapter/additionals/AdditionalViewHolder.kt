/*
 * Binds one AddititiveVM row by setting its title and putting its count into a quantity string
 * resource before display.
 */
package com.briritia.farfor.mvp.orderDetail.adapter.additionals

import android.view.ViewGroup
import android.widget.TextView

import com.briritia.farfor.adapters.AbstractViewHolder

import ru.farfor.R

class AdditionalViewHolder(parent: ViewGroup) : AbstractViewHolder<AddititiveVM>(parent, VIEW) {

    /**
     * Read once per holder; appentUnits passes the count to String.format as the only argument.
     */
    val template: String = itemView.context.getString(R.string.product_quantity_template_right)

    override fun onBindViewHolder(item: AddititiveVM) {
        itemView.findViewById<TextView>(R.id.titleTV).text = item.title
        itemView.findViewById<TextView>(R.id.countTV).text = appentUnits(item.count)
    }


    fun appentUnits(src: String): String {
        return String.format(template, src)
    }

    companion object {
        val VIEW = R.layout.item_order_addtitionals
    }
}
