/*
 * Fills one item_order_status row from a StatusVM with an icon, a title prefixed by the time, and
 * an optional text line.
 */
package com.briritia.farfor.mvp.orderDetail.adapter.status

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.briritia.farfor.adapters.AbstractViewHolder

import me.pelmetia.extension.visibleOrGone

import ru.farfor.R

class StatusViewHolder(parent: ViewGroup)
    : AbstractViewHolder<StatusVM>(parent, VIEW) {

    override fun onBindViewHolder(item: StatusVM) {
        super.onBindViewHolder(item)

        itemView.findViewById<ImageView>(R.id.imageIV).setImageResource(item.image)
        val titleTV = itemView.findViewById<TextView>(R.id.titleTV)
        // The time comes first, followed by one space, so a time "12:30" and a title "Delivered"
        // show as "12:30 Delivered".
        titleTV.text = "${item.time} ${item.title}"

        val textTV = itemView.findViewById<TextView>(R.id.textTV)
        textTV.text = item.text ?: ""

        // The text view is hidden when the text is null or empty, so rows without text collapse.
        val hasText = !item.text.isNullOrEmpty()
        textTV.visibleOrGone(hasText)
    }

    companion object {
        val VIEW = R.layout.item_order_status
    }
}
