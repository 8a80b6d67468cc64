/*
 * Shows a grid of four nutritional values and a close button; a click calls onClose when it is
 * set. Both constructors inflate the same layout and wire the button, so the view works the same
 * when built in code or from XML. setValues writes each figure into its own NutritionalValueView
 * as text. A null figure shows a dash, and other figures get one decimal in the default locale.
 */
package com.briritia.farfor.utils.dialog.nutritional_values_grid_view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import com.briritia.farfor.utils.dialog.nutritional_values_dialog.INutritionalValuesView
import com.briritia.farfor.utils.dialog.nutritional_values_dialog.NutritionalValueView

import me.pelmetia.extension.onClick

import ru.farfor.R

class NutritionalValuesViewGridView : LinearLayout, INutritionalValuesView {

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_nutritional_values_grid, this)

        findViewById<ImageView>(R.id.view_nutritional_values_view_close).onClick {
            onClose?.invoke()
        }
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflate(context, R.layout.view_nutritional_values_grid, this)

        findViewById<ImageView>(R.id.view_nutritional_values_view_close).onClick {
            onClose?.invoke()
        }
    }

    var onClose: (() -> Unit)? = null

    override fun setValues(values: INutritionalValuesView.Values) {
        // The views are looked up by id on every call, so the layout must contain all four ids or
        // the assignment fails on a null view.
        findViewById<NutritionalValueView>(R.id.protein_value).value = values.protein.format()
        findViewById<NutritionalValueView>(R.id.carbs_value).value = values.carbs.format()
        findViewById<NutritionalValueView>(R.id.energy_value).value = values.calorific.format()
        findViewById<NutritionalValueView>(R.id.fats_value).value = values.fat.format()
    }

    override fun setValues(values: INutritionalValuesView.Values, description: String?) {
        setValues(values)
    }

    /**
     * The nullable receiver lets each field be formatted in one call, with the same dash rule as
     * the list view.
     */
    private fun Float?.format() =
        if (this == null) "-" else formatValue(this)

    private fun formatValue(value: Float) =
        String.format("%.1f", value)
}
