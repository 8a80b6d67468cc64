/*
 * Lists plain strings as rules. Every String cell is registered under RuleViewHolder's layout id
 * as its view type and is built by the inner bind interface.
 */
package com.briritia.farfor.mvp.promotions.adapter

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.CoolAdapter

class RuleAdapter : CoolAdapter() {
    init {
        registerCell(String::class.java, RuleViewHolder.VIEW_TYPE, DishBindInterface())
    }

    /**
     * Рендеринг правил
     */
    inner class DishBindInterface : CoolAdapter.BindInterface {
        override fun createViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<*> {
            return RuleViewHolder(parent)
        }
    }
}
