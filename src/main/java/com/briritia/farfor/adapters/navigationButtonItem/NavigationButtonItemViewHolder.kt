/*
 * Binds a NavigationButtonItemModel onto the NavigationButtonView inside the
 * item_additional_navigation_button layout, copying its main text, optional secondary text and
 * image resource, and routing taps to the callback supplied at construction.
 */
package com.briritia.farfor.adapters.navigationButtonItem

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.utils.view.NavigationButtonView
import me.pelmetia.extension.onClick
import ru.farfor.R

class NavigationButtonItemViewHolder(parent: ViewGroup,
                                val onClickCallback: (NavigationButtonItemModel) -> Unit) :
    AbstractViewHolder<NavigationButtonItemModel>(parent, VIEW_TYPE) {

    override fun onBindViewHolder(item: NavigationButtonItemModel) {
        super.onBindViewHolder(item)
        // The click listener is replaced on each bind, so a recycled row passes its current model
        // to onClickCallback.
        itemView.findViewById<NavigationButtonView>(R.id.nav_button).onClick {
            onClickCallback(item)
        }
        itemView.findViewById<NavigationButtonView>(R.id.nav_button).text = item.mainText
        itemView.findViewById<NavigationButtonView>(R.id.nav_button).secondaryText = item.secondText
        itemView.findViewById<NavigationButtonView>(R.id.nav_button).imageResource = item.imageRes
    }

    companion object {
        val VIEW_TYPE = R.layout.item_additional_navigation_button
    }
}
