/*
 * Makes a CoolAdapter act as a single-choice list. RadioButtonItem entries are registered with
 * SelectorViewHolder's layout-based view type. A click clears selected on every RadioButtonItem in
 * data, marks the clicked one, redraws the list, then reports the choice.
 */
package com.briritia.farfor.adapters.selectorAdapter

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.CoolAdapter

class RadioButtonAdapter : CoolAdapter() {

    /**
     * Called only after the selection flags are updated and the list is redrawn; null means nobody
     * listens.
     */
    var onSelectCallbackk: ((RadioButtonItem) -> Unit)? = null

    init {
        // each ViewHolder gets a callback that keeps only one item selected
        registerCell(RadioButtonItem::class.java, SelectorViewHolder.VIEW_TYPE, object : BindInterface {
            override fun createViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<Any> {
                return SelectorViewHolder(parent, onItemClicked = {

                    for (item in data)
                        if (item is RadioButtonItem)
                            item.selected = false

                    it.selected = true
                    notifyDataSetChanged()

                    onSelectCallbackk?.invoke(it)
                }) as AbstractViewHolder<Any>
            }
        })
    }


}
