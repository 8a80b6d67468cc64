/*
 * Backs a RecyclerView with one view type and the list held in items. Holders come either from a
 * builder lambda passed to the constructor or from a subclass override of getViewHolder. Each
 * position is bound by handing its item to the holder.
 */
package com.briritia.farfor.adapters.smartAdapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briritia.farfor.adapters.AbstractViewHolder

abstract class SimpleAdapter<T> : RecyclerView.Adapter<AbstractViewHolder<T>> {

    protected val items = ArrayList<T>()

    private var builder: ((ViewGroup) -> AbstractViewHolder<T>)? = null

    constructor() {

    }

    constructor(_builder: (ViewGroup) -> AbstractViewHolder<T>) : this() {
        builder = _builder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<T> {
        return getViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AbstractViewHolder<T>, position: Int) {
        holder.onBindViewHolder(items[position])
    }

    open fun getViewHolder(parent: ViewGroup): AbstractViewHolder<T> {
        // With neither a builder nor an override, the first holder creation throws.
        return builder?.invoke(parent) ?: throw IllegalStateException("getViewHolder not implemented")
    }

    open fun insertData(list: List<T>) {
        items.clear()
        items.addAll(list)
        // Replaces the whole list and redraws every row, with no per-item change animations.
        notifyDataSetChanged()
    }

}
