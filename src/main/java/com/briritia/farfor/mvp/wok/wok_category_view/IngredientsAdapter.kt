/*
 * Makes SmartAdapter show wok ingredients, creating one IngredientViewHolder per row and passing
 * each row's click to a single adapter-level onItemClicked.
 */
package com.briritia.farfor.mvp.wok.wok_category_view

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.smartAdapter.SmartAdapter
import com.briritia.farfor.mvp.wok.model.WokIngredinet

class IngredientsAdapter : SmartAdapter<WokIngredinet>() {

    var onItemClicked: ((WokIngredinet) -> Unit)? = null

    override fun getViewHolder(parent: ViewGroup)
            : AbstractViewHolder<WokIngredinet> = IngredientViewHolder(parent, this).apply {
        // The adapter's property is read when the tap happens, so a callback assigned after the
        // holders exist still receives the clicks.
        onItemClicked = {
            this@IngredientsAdapter.onItemClicked?.invoke(it)
        }
    }
}
