/*
 * Renders a CountryVM row that shows only the country name; its cities are not drawn here.
 */
package com.briritia.farfor.adapters.cityAdapter

import android.view.ViewGroup
import android.widget.TextView
import com.briritia.farfor.adapters.AbstractViewHolder
import ru.farfor.R

class CountryViewHolder(parent: ViewGroup) : AbstractViewHolder<CountryVM>(parent, VIEW) {

    override fun onBindViewHolder(item: CountryVM) {
        super.onBindViewHolder(item)

        itemView.findViewById<TextView>(R.id.countryName).text = item.name
    }

    companion object {
        /**
         * Layout id handed to the base class and also passed to registerCell by LocationAdapter.
         */
        val VIEW = R.layout.item_country
    }
}
