/*
 * Puts a grid of nutritional values in a focusable popup with a transparent background, shown
 * under an anchor view and closed from the grid's close button. The constructor inflates the popup
 * layout, stores its root in view and finds the grid inside it, then sets the grid's onClose to
 * dismiss the popup. Both setValues overloads pass the data on to the grid and do nothing if it
 * was not found. showAsDropDown measures the grid and the root unbounded and sets the height to
 * the root's measured height.
 */
package com.briritia.farfor.utils.dialog.nutritional_values_grid_view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.core.content.ContextCompat

import com.briritia.farfor.utils.dialog.nutritional_values_dialog.INutritionalValuesView

import ru.farfor.R

class NutritionalValuesGridPopup(val context: Context) : INutritionalValuesView {

    private val popup: PopupWindow

    private var nutritionalValuesView: NutritionalValuesViewGridView? = null

    private lateinit var view: View

    init {
        popup = popupDisplay()
    }

    override fun setValues(values: INutritionalValuesView.Values) {
        nutritionalValuesView?.setValues(values)
    }

    override fun setValues(values: INutritionalValuesView.Values, description: String?) {
        nutritionalValuesView?.setValues(values, description)
    }

    fun showAsDropDown(view: View) {
        val content = this.view

        nutritionalValuesView?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // The root's measured size sets both the popup height and the horizontal offset below.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        this.popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.popup.height = content.measuredHeight
        // Center the popup horizontally under the anchor
        this.popup.showAsDropDown(view, -content.measuredWidth / 2 + view.width / 2, 0)
    }

    private fun popupDisplay(): PopupWindow {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        @SuppressLint("InflateParams")
        val popupWindow = PopupWindow(layoutInflater.inflate(R.layout.pupup_nutritional_value_grid, null).also { view = it }, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The lambda captures the local popupWindow, because popup is not assigned until
        // popupDisplay returns.
        nutritionalValuesView = view.findViewById<NutritionalValuesViewGridView>(R.id.nutritonal_values_view).apply {
            onClose = {
                popupWindow.dismiss()
            }
        }

        val background = ContextCompat.getDrawable(context, android.R.color.transparent)
        popupWindow.setBackgroundDrawable(background)
        popupWindow.isFocusable = true
        popupWindow.contentView = view

        return popupWindow
    }
}
