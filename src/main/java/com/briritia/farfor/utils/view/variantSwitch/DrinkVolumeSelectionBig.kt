/*
 * Adapts the shared tab selector to the large layout: each property read looks up
 * drinkVariantsLayout and indicator again inside the wrapped view.
 */
package com.briritia.farfor.utils.view.variantSwitch

import android.view.View

import com.google.android.material.tabs.TabLayout

import ru.farfor.R

class DrinkVolumeSelectionBig(
    view: View
) : DrinkVolumeSelectionView(view) {

    override val tabLayout: TabLayout
        get() {
            return view.findViewById(R.id.drinkVariantsLayout)
        }

    override val indicator: View
        get() {
            return view.findViewById(R.id.indicator)
        }
}
