/*
 * Shows an optional Header at position 0 ahead of caller-supplied items, and reports changes as
 * range notifications sized by the change in item count; the header holder passes its view to
 * onViewCreated on each bind.
 */
package com.briritia.farfor.adapters

import android.view.View
import android.view.ViewGroup
import kotlin.math.abs

abstract class HeaderAdapter : CoolAdapter() {
    class Header

    private val items = ArrayList<Any>()
    protected var showHeader = true
    var onViewCreated: ((View) -> Unit)? = null

    abstract fun getHeaderId(): Int

    init {
        // getHeaderId runs during superclass construction, before subclass fields are initialised,
        // so it must not depend on them.
        registerCell(Header::class.java, getHeaderId()) { parent, _ ->
           HeaderViewHolder(parent)
        }
    }

    override fun insertData(list: List<Any>) {
        // Before the first call nothing is shown, not even the header, so the header is inserted too.
        val oldSize = data.size - if (showHeader) 1 else 0
        items.clear()
        items.addAll(list)

        val offset = if (showHeader) 1 else 0
        val shift = list.size - oldSize
        data.clear()
        if (showHeader) data.add(Header())
        data.addAll(items)

        // With the header on, old data of 4 rows (oldSize 3) and a 5-item list give shift 2, so
        // rows 4–5 are inserted and then rows 1–5 are marked changed.
        if (shift > 0) {
            notifyItemRangeInserted(oldSize + offset, shift)
        } else if (shift < 0) {
            notifyItemRangeRemoved(oldSize + shift + offset, abs(shift))
        }
        notifyItemRangeChanged(offset, list.size)
    }

    inner class HeaderViewHolder(parent: ViewGroup) : AbstractViewHolder<Header>(parent, getHeaderId()) {

        override fun onBindViewHolder(item: Header) {
            onViewCreated?.run {
                invoke(itemView)
            }
        }
    }
}
