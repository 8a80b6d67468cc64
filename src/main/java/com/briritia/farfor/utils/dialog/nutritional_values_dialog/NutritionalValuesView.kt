/*
 * Shows protein, fat, carbohydrate and energy figures as a list of labelled rows, plus an optional
 * description and a close button that reports through a callback. The init block inflates the
 * layout, keeps the list, button and description view, and gives each a generated id. Each
 * setValues call builds four name and value string pairs, with a dash for a missing figure, and
 * puts them in a new adapter. The one-argument overload passes a null description, which hides the
 * description view.
 */
package com.briritia.farfor.utils.dialog.nutritional_values_dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.utils.view.horisontal_list.MyHeightListView

import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrGone

import ru.farfor.R

class NutritionalValuesView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet), INutritionalValuesView {

    private val valuesList: MyHeightListView
    private val descriptionTv: TextView

    init {
        inflate(context, R.layout.view_nutritional_values_view, this)

        // References are kept because the ids are replaced right after the lookup
        valuesList = findViewById(R.id.view_nutritional_values_view_list)
        val closeButton = findViewById<ImageView>(R.id.view_nutritional_values_view_close)
        descriptionTv = findViewById(R.id.description_tv)

        // generateViewId gives every instance fresh child ids, so two of these views in one
        // hierarchy do not share them.
        valuesList.id = View.generateViewId()
        closeButton.id = View.generateViewId()
        descriptionTv.id = View.generateViewId()

        // onCloseButtonClicked is read at click time, so it can be assigned after construction;
        // while it is null a click does nothing.
        closeButton.onClick {
            onCloseButtonClicked?.invoke()
        }
    }

    override fun setValues(values: INutritionalValuesView.Values) {
        setValues(values, null)
    }

    override fun setValues(values: INutritionalValuesView.Values, description: String?) {
        valuesList.apply {
            val valuesAdapter = ValuesAdapter()
            valuesAdapter.items = buildValuesList(values)
            adapter = valuesAdapter
        }
        descriptionTv.visibleOrGone(description != null)
        descriptionTv.text = description
    }

    var onCloseButtonClicked: (() -> Unit)? = null

    /**
     * Row order is fixed as protein, fat, carbohydrates, energy, whatever order the fields have in
     * Values.
     */
    private fun buildValuesList(values: INutritionalValuesView.Values): List<Value> =
        listOf(
            buildValue(R.string.nutritional_values_protein, values.protein),
            buildValue(R.string.nutritional_values_fat, values.fat),
            buildValue(R.string.nutritional_values_carbohydrates, values.carbs),
            buildValue(R.string.nutritional_values_energy, values.calorific)
        )

    private fun buildValue(stringRes: Int, value: Float?) = Value(getString(stringRes), if (value == null) "-" else formatValue(value))

    /**
     * %.1f rounds to one decimal in the default locale, so 12.345 gives 12.3, or 12,3 in locales
     * that use a decimal comma.
     */
    private fun formatValue(value: Float) =
        String.format("%.1f", value)

    private fun getString(@StringRes stringRes: Int) = context.getString(stringRes)

    class Value(val name: String, val value: String)

    class ValuesAdapter : MyHeightListView.MyHeightListViewAdapter<Value>() {
        override fun getViewHolder(parent: ViewGroup): AbstractViewHolder<Value> =
            NutritionalValueItemViewHolder(parent)
    }
}
