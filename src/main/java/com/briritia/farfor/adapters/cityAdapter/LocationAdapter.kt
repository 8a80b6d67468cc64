/*
 * Configures a CoolAdapter to display CityVM and CountryVM items by registering a holder factory
 * per model class; only city rows report clicks.
 */
package com.briritia.farfor.adapters.cityAdapter

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.CoolAdapter

class LocationAdapter : CoolAdapter() {
    var onCitySelectCallback: ((CityVM) -> Unit)? = null
    init {

        registerCell(CityVM::class.java, LocationViewHolder.VIEW, object : BindInterface {
            override fun createViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<*> {
                return LocationViewHolder(parent).apply {
                    // Read at click time, so assigning the callback later still works; while it is
                    // null, taps are ignored.
                    onClick = { onCitySelectCallback?.invoke(it) }
                }
            }
        }

        )

        registerCell(CountryVM::class.java, CountryViewHolder.VIEW) { parent, _ ->
            CountryViewHolder(parent)
        }

    }
}
