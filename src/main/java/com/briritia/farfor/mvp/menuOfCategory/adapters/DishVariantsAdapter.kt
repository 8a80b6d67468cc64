/*
 * Shows ModificationModel items as DishVariantViewHolder rows and passes the tapped item to
 * onModificationClick, the only cell type the constructor registers.
 */
package com.briritia.farfor.mvp.menuOfCategory.adapters

import android.view.ViewGroup

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.CoolAdapter
import com.briritia.farfor.models.ModificationModel
import com.briritia.farfor.mvp.menuOfCategory.viewHolders.DishVariantViewHolder

class DishVariantsAdapter : CoolAdapter() {

    var onModificationClick: ((ModificationModel) -> Unit)? = null

    init {
        registerCell(ModificationModel::class.java, DishVariantViewHolder.VIEW_TYPE, DishBindInterface())
    }

    inner class DishBindInterface : CoolAdapter.BindInterface {
        override fun createViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<*> {
            return DishVariantViewHolder(parent) {
                // The callback is read at tap time, so one assigned after holders exist still
                // fires, and taps do nothing while it is null.
                onModificationClick?.invoke(it)
            }
        }
    }
}
