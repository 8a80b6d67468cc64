/*
 * Shows a CityVM's name in the item_city layout and passes taps to onClick with the bound city.
 */
package com.briritia.farfor.adapters.cityAdapter

import android.view.ViewGroup
import android.widget.TextView
import com.briritia.farfor.adapters.AbstractViewHolder
import me.pelmetia.extension.onClick
import ru.farfor.R

class LocationViewHolder(viewGroup: ViewGroup) :
    AbstractViewHolder<CityVM>(viewGroup, VIEW) {
    var onClick: ((CityVM) -> Unit)? = null

    override fun onBindViewHolder(item: CityVM) {
        super.onBindViewHolder(item)
        itemView.findViewById<TextView>(R.id.item_menu_text).text = item.name
        // Set on each bind so a recycled row reports its current city, not an earlier one.
        itemView.onClick { onClick?.invoke(item) }
    }

    companion object {
        val VIEW = R.layout.item_city
    }
}
