/*
 * Fills an item_order row from an OrderVM, showing number, date, status text and price, and
 * enabling the status view only when orderStatusValue is true.
 */
package com.briritia.farfor.mvp.orders.adapter

import android.view.ViewGroup

import com.briritia.farfor.adapters.AbstractViewHolder

import kotlinx.android.synthetic.main.item_order.view.*

import me.pelmetia.extension.onClick

import ru.farfor.R

class OrderViewHolder(parent: ViewGroup) :
    AbstractViewHolder<OrderVM>(parent, VIEW) {

    companion object {
        val VIEW = R.layout.item_order
    }

    var onClick: ((OrderVM) -> Unit)? = null

    override fun onBindViewHolder(item: OrderVM) {
        super.onBindViewHolder(item)
        with(itemView) {
            numberOrder.text = item.orderNumber
            dateOrder.text = item.orderDate
            status.text = item.orderStatus
            status.isEnabled = item.orderStatusValue
            summa.text = item.price
            // The lambda captures the item of this bind and reads the holder's onClick at click
            // time, so a handler assigned after binding is still used.
            onClick {
                onClick?.invoke(item)
            }
        }
    }
}
