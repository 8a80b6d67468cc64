/*
 * Shows FilterModel items as TagViewHolder rows and forwards the tapped filter to onTagClick; the
 * constructor registers this single cell type.
 */
package com.briritia.farfor.mvp.menuOfCategory.adapters

import android.view.ViewGroup

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.CoolAdapter
import com.briritia.farfor.models.FilterModel
import com.briritia.farfor.mvp.menuOfCategory.viewHolders.TagViewHolder

class TagsAdapter : CoolAdapter() {

    var onTagClick: ((FilterModel) -> Unit)? = null

    init {
        registerCell(FilterModel::class.java, TagViewHolder.VIEW_TYPE, DishBindInterface())
    }

    inner class DishBindInterface : CoolAdapter.BindInterface {
        override fun createViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<*> {
            return TagViewHolder(parent) {
                // Read on each tap, so a callback set later still works, and a null one ignores
                // the tap.
                onTagClick?.invoke(it)
            }
        }
    }
}
