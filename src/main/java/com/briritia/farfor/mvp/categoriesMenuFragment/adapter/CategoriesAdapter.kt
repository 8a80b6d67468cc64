/*
 * Builds a list adapter that turns each Category into a CategoryViewHolder and passes taps to a
 * replaceable listener.
 */
package com.briritia.farfor.mvp.categoriesMenuFragment.adapter

import android.view.ViewGroup

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.CoolAdapter
import com.briritia.farfor.models.Category

class CategoriesAdapter : CoolAdapter() {

    var onCategoryClicked: ((Category) -> Unit)? = null

    init {
        registerCell(Category::class.java, CategoryViewHolder.VIEW_TYPE, object : CoolAdapter.BindInterface {

            override fun createViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<Any> {
                // The lambda reads onCategoryClicked on each tap, so a listener set later still
                // works; while it is null, taps do nothing.
                return CategoryViewHolder(parent) { category -> onCategoryClicked?.invoke(category) }  as AbstractViewHolder<Any>
            }

        })
    }


}
