/*
 * A plain holder for adapter rows: the secondary constructor inflates layout id against parent
 * without attaching it, and subclasses bind an item together with its index.
 */
package com.briritia.farfor.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class SpinnerViewHolder<T>(val itemView: View) {

    constructor(parent: ViewGroup, id: Int) : this(build(parent, id))

    companion object {
        fun build(parent: ViewGroup, id: Int): View {
            return LayoutInflater.from(parent.context).inflate(id, parent, false)
        }
    }

    abstract fun onBindViewHolder(index: Int, item: T)
}
