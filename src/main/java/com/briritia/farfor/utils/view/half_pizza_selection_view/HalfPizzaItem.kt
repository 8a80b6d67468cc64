/*
 * Holds one pizza choice for the half-selection list. Only id and name must be present, and every
 * other field may be null.
 */
package com.briritia.farfor.utils.view.half_pizza_selection_view

import com.briritia.farfor.models.NutritionalValuesModel

class HalfPizzaItem(
    val id: Int,
    val image: String?,
    val name: String,
    val priceString: String?,
    val fullPizzaPrice: String?,
    val nutritionalValuesModel: NutritionalValuesModel?,
    val description: String?,
    val parentId: Int?
)
