/*
 * Shows nutritional values in a drop-down PopupWindow. The popup and its inner
 * NutritionalValuesView are built once at construction; setValues forwards to that view, and its
 * close button dismisses the popup. showAsDropDown sizes the popup to the content's measured
 * height before showing it under the anchor.
 */
package com.briritia.farfor.utils.dialog.nutritional_values_dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import ru.farfor.R

class NutritionalValueDialogPopup (val context: Context) : INutritionalValuesView{

    // declared before popup so that popupDisplay() assigns it after its default value
    private var nutritionalValuesView: NutritionalValuesView? = null
    private val popup: PopupWindow = popupDisplay()

    override fun setValues(values: INutritionalValuesView.Values) {
        nutritionalValuesView?.setValues(values)
    }

    override fun setValues(values: INutritionalValuesView.Values, description: String?) {
        nutritionalValuesView?.setValues(values, description)
    }

    fun showAsDropDown(anchor: View) {
        // If no inner view was found, the call does nothing and the popup is not shown.
        val view = nutritionalValuesView ?: return
        // Measuring with UNSPECIFIED in both directions gives the content's natural height, which
        // then fixes the popup height.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        popup.run {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = view.measuredHeight
            showAsDropDown(anchor)
        }
    }

    private fun popupDisplay(): PopupWindow {
        val popupWindow = PopupWindow(context)

        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.dialog_nutritional_values, null)

        nutritionalValuesView = view.findViewById<View>(R.id.nutritonal_values_view) as NutritionalValuesView
        nutritionalValuesView?.onCloseButtonClicked = { popupWindow.dismiss() }

        // A transparent background leaves only the layout's own background visible around the
        // content.
        popupWindow.setBackgroundDrawable(
            ContextCompat.getDrawable(
                context,
                android.R.color.transparent
            )
        )

        // A focusable popup takes input focus, so the back key dismisses it.
        popupWindow.isFocusable = true
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.contentView = view

        return popupWindow
    }

}
