/*
 * Binds the wok-builder navigation button row. A click calls whatever onClick lambda is set at
 * click time, so the lambda may be assigned after binding, and a null lambda makes clicks do
 * nothing.
 */
package com.briritia.farfor.mvp.menuOfCategory.viewHolders

import android.view.ViewGroup

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.mvp.menuOfCategory.viewModels.WokBuilderNavButtonModel

import me.pelmetia.extension.onClick

import ru.farfor.R

class WokBuilderNavButtonViewHolder(
        parent: ViewGroup
) : AbstractViewHolder<WokBuilderNavButtonModel>(parent, VIEW) {

    var onClick: (() -> Unit)? = null

    override fun onBindViewHolder(item: WokBuilderNavButtonModel) {
        super.onBindViewHolder(item)

        itemView.onClick {
            onClick?.invoke()
        }
    }

    companion object {
        val VIEW = R.layout.item_wok_builder_nav_button
    }
}
