/*
 * Binds one NutritionalValuesView.Value to a list row by setting the row's NutritionalValueView
 * label to the item's name and its value text to the item's value.
 */
package com.briritia.farfor.utils.dialog.nutritional_values_dialog

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import ru.farfor.R

class NutritionalValueItemViewHolder(parent: ViewGroup): AbstractViewHolder<NutritionalValuesView.Value>(parent, R.layout.item_nutritional_value_adapter) {
    override fun onBindViewHolder(item: NutritionalValuesView.Value) {
        itemView.findViewById<NutritionalValueView>(R.id.nutritional_value).lable = item.name
        itemView.findViewById<NutritionalValueView>(R.id.nutritional_value).value = item.value
    }
}
