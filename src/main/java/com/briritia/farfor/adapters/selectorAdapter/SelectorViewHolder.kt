/*
 * Binds a RadioButtonItem to the component_radio_button layout, showing its text and checked
 * state. Clicks on the whole row and on the radio button itself both go to onItemClicked with the
 * bound item, which decides the new selection.
 */
package com.briritia.farfor.adapters.selectorAdapter

import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import com.briritia.farfor.adapters.AbstractViewHolder
import me.pelmetia.extension.onClick
import ru.farfor.R

class SelectorViewHolder(
        parent: ViewGroup,
        val onItemClicked: (RadioButtonItem) -> Unit
) : AbstractViewHolder<RadioButtonItem>(parent, VIEW_TYPE) {

    companion object {
        val VIEW_TYPE = R.layout.component_radio_button
    }

    override fun onBindViewHolder(item: RadioButtonItem) {
        itemView.findViewById<TextView>(R.id.textTV).text = item.text
        itemView.findViewById<RadioButton>(R.id.radioButtonRB).isChecked = item.selected
        itemView.onClick {
            onItemClicked(item)
        }

        // The radio button is clickable, so it consumes its own taps and the row listener would
        // not see them; it needs its own listener.
        itemView.findViewById<RadioButton>(R.id.radioButtonRB).onClick {
            onItemClicked(item)
        }
    }

}
