/*
 * Contract for showing carbs, protein, calories and fat, any of which may be null, with or without
 * a description.
 */
package com.briritia.farfor.utils.dialog.nutritional_values_dialog

interface INutritionalValuesView {
    fun setValues(values: Values, description: String?)
    fun setValues(values: Values)

    class Values(
        val carbs: Float?,
        val protein: Float?,
        val calorific: Float?,
        val fat: Float?
    )
}
