/*
 * A RecyclerView holder whose bind step does nothing unless a subclass overrides onBindViewHolder.
 */
package com.briritia.farfor.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class SimpleViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    fun getItemView(): View = itemView

    open fun onBindViewHolder(item: T) {

    }

}
