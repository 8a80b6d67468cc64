/*
 * Give a ViewHolder direct access to its itemView's Context and Resources, failing fast if the
 * context is null.
 */
package me.pelmetia.extension

import android.content.Context
import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView

val RecyclerView.ViewHolder.context: Context
    get() = this.itemView.context!!

val RecyclerView.ViewHolder.resources: Resources
    get() = this.itemView.context!!.resources
