/*
 * Builds basket rows for the list. The three callbacks given to the constructor are copied onto
 * each BasketItemViewHolder when it is created, so taps on a row's remove, plus and minus buttons
 * reach the caller with that row's BasketItemModel.
 */
package com.briritia.farfor.mvp.basketScreen.adapter

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.CoolAdapter
import com.briritia.farfor.models.basket.BasketItemModel

class BasketAdapter(val m_onRemove : (BasketItemModel) ->Unit,
                    var m_incQuantityButtonClicked : (BasketItemModel) -> Unit,
                    var m_subQuantityButtonClicked : (BasketItemModel) -> Unit) : CoolAdapter() {

    init {
        // BasketItemModel is paired with the item_basket layout id as its view type, the same id
        // the holder passes to its base class.
        registerCell(BasketItemModel::class.java, BasketItemViewHolder.VIEW_TYPE, BasketItemBindInterface())
    }

    inner class BasketItemBindInterface : CoolAdapter.BindInterface{
        override fun createViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<Any> {
            var viewHolder = BasketItemViewHolder(parent)
            // The callbacks are copied at creation, not at bind, so reassigning the var callbacks
            // later only reaches holders created afterwards.
            viewHolder.onRemove = m_onRemove
            viewHolder.incQuantityButtonClicked = m_incQuantityButtonClicked
            viewHolder.subQuantityButtonClicked=m_subQuantityButtonClicked
            return viewHolder as AbstractViewHolder<Any>
        }

    }

}
