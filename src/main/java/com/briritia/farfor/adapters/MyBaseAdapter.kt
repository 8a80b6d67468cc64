/*
 * Backs an Android BaseAdapter with a list of items and SpinnerViewHolder objects, and stores each
 * holder as a tag on its own view for reuse. getView creates a holder only when no view is passed
 * in; otherwise it reads the holder from the tag, and in both cases it binds the item at that
 * position.
 */
package com.briritia.farfor.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import kotlin.TypeCastException
import ru.farfor.R

abstract class MyBaseAdapter<T> : BaseAdapter() {

    private val items = mutableListOf<T>()

    /**
     * Returns the internal list itself, so the result reflects later setData calls.
     */
    fun getStoredItems(): List<T> {
        return items
    }

    open fun setData(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
    }

    open fun getDropdownViewHolder(parent: ViewGroup): SpinnerViewHolder<T> {
        return getViewHolder(parent)
    }

    abstract fun getViewHolder(parent: ViewGroup): SpinnerViewHolder<T>

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new holder tags its own view so that it can be recovered when that view comes back as
        // convertView.
        val holder: SpinnerViewHolder<T> = if (convertView == null) {
            getViewHolder(parent!!)
                    .apply {
                        itemView.setTag(R.id.spinnerAdapterViewHolder, this)
                    }
        } else {
            val tag = convertView.getTag(R.id.spinnerAdapterViewHolder) ?: throw TypeCastException("null cannot be cast to non-null type com.briritia.farfor.adapters.SpinnerViewHolder<T>")
            tag as SpinnerViewHolder<T>
        }
        holder.onBindViewHolder(position, items[position])
        return holder.itemView
    }

    override fun getItem(position: Int): Any {
        return items[position] ?: throw TypeCastException("null cannot be cast to non-null type kotlin.Any")
    }

    override fun getCount(): Int {
        return items.count()
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

}
