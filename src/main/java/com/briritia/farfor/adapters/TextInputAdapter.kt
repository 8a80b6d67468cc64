/*
 * Shows InputFieldModel rows with InputFieldViewHolder, under the item_text_input layout.
 */
package com.briritia.farfor.adapters

import android.view.ViewGroup

class TextInputAdapter : CoolAdapter() {

    init {
        registerCell(InputFieldModel::class.java, InputFieldViewHolder.TEMPLATE, object : BindInterface {
            override fun createViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<Any> {
                // The cast changes only the static type; the holder still binds InputFieldModel
                // items.
                @Suppress("UNCHECKED_CAST")
                return InputFieldViewHolder(parent) as AbstractViewHolder<Any>
            }
        })
    }
}
