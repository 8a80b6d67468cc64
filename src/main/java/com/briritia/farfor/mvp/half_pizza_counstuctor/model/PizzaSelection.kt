/*
 * Holds the variants for one half and which variant is chosen, keeping the index inside the list.
 * The index starts at 0, or at null when the list is empty.
 */
package com.briritia.farfor.mvp.half_pizza_counstuctor.model

import com.briritia.farfor.utils.view.half_pizza_selection_view.HalfPizzaItem

class PizzaSelection(
        val variants: List<HalfPizzaItem>
) {
    var selected: HalfPizzaItem?
        get() = selectedIndex?.let { variants[it] }
        set(value) {
            // indexOf returns -1 for an item that is not in the list. The index setter turns that
            // into 0, so the first variant is selected.
            selectedIndex = variants.indexOf(value)
        }

    var selectedIndex: Int? = null
        set(value) {
            field = when {
                value == null -> value
                variants.isEmpty() -> null
                else -> (if (value >= variants.size) variants.size - 1 else value).takeIf { it >= 0 } ?: 0
            }
        }

    init {
        selectedIndex = variants.takeIf { it.isNotEmpty() }?.let { 0 }
    }
}
