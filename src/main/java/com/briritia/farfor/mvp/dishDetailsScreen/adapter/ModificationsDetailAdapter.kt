/*
 * Adapter for the modification list, registering ModificationListItem with one bind interface
 * whose holders forward buy and info clicks to the adapter's callbacks. These callbacks are read
 * when a click happens, so they can be set after holders exist, and a null callback ignores the
 * click.
 */
package com.briritia.farfor.mvp.dishDetailsScreen.adapter

import android.view.View
import android.view.ViewGroup

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.CoolAdapter

class ModificationsDetailAdapter : CoolAdapter() {
    init {
        registerCell(ModificationListItem::class.java, ModificationViewHolder.VIEW_TYPE, DishBindInterface())
    }

    var onModificationClick: ((ModificationListItem) -> Unit)? = null
    /**
     * Equality-based lookup: returns the first matching index, or -1 when the item is absent.
     */
    fun getItemPosition(item: Any) = data.indexOf(item)

    var onInfoClicked: ((ModificationListItem, View) -> Unit)? = null

    inner class DishBindInterface : BindInterface {

        override fun createViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<Any> {
            return ModificationViewHolder(parent) {
                onModificationClick?.invoke(it)
            }.apply {
                onInfoClicked = { item, view ->
                    this@ModificationsDetailAdapter.onInfoClicked?.invoke(item, view)
                }
            } as AbstractViewHolder<Any>
        }
    }
}
