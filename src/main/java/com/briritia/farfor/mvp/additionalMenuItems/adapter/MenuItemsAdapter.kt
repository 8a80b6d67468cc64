/*
 * Builds a CoolAdapter that draws NavigationButtonItemModel rows and reports taps to the caller.
 */
package com.briritia.farfor.mvp.additionalMenuItems.adapter

import com.briritia.farfor.adapters.CoolAdapter
import com.briritia.farfor.adapters.navigationButtonItem.NavigationButtonItemModel
import com.briritia.farfor.adapters.navigationButtonItem.NavigationButtonItemViewHolder

class MenuItemsAdapter(val onItemClickListener: (navigationButtonItemModel: NavigationButtonItemModel) -> Unit) : CoolAdapter() {

    init {
        // Each new holder gets a lambda that forwards the tapped model to onItemClickListener, so
        // every row shares the one listener passed to the constructor.
        registerCell(NavigationButtonItemModel::class.java, NavigationButtonItemViewHolder.VIEW_TYPE) { parent, _ ->
            NavigationButtonItemViewHolder(parent) { onItemClickListener(it) }
        }
    }
}
