/*
 * Lists ModificationModel items with DrinkVariantViewHolder rows and reports a tapped item through
 * onModificationClick; the constructor registers this one cell type with its holder factory.
 */
package com.briritia.farfor.mvp.menuOfCategory.adapters

import android.view.ViewGroup

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.CoolAdapter
import com.briritia.farfor.models.ModificationModel
import com.briritia.farfor.mvp.menuOfCategory.viewHolders.DrinkVariantViewHolder

class DrinkVariantsAdapter : CoolAdapter() {

    var onModificationClick: ((ModificationModel) -> Unit)? = null

    init {
        registerCell(ModificationModel::class.java, DrinkVariantViewHolder.VIEW_TYPE, DishBindInterface())
    }

    inner class DishBindInterface : CoolAdapter.BindInterface {
        override fun createViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<*> {
            return DrinkVariantViewHolder(parent) {
                // The property is looked up on each tap rather than captured at creation, so
                // reassigning it later takes effect, and a null value silently drops the tap.
                onModificationClick?.invoke(it)
            }
        }
    }
}
