/*
 * Base class for popups that size themselves to their content. A subclass supplies the content
 * through inflateView, which runs while the popup property is being initialised. The popup gets a
 * transparent background and is focusable. showAsDropDown measures the content with unbounded
 * specs just before showing it, sets the height to the measured value and leaves the width
 * wrapping.
 */
package com.briritia.farfor.utils.dialog.nutritional_values_grid_view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.core.content.ContextCompat

abstract class AutosizablePopup(val context: Context) {
    protected val popup: PopupWindow = popupDisplay()

    private lateinit var inflatedView: View

    fun showAsDropDown(view: View, xOffset: Int, yOffset: Int) {
        // Measuring on every show picks up content changes made since the last display.
        inflatedView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.height = inflatedView.measuredHeight
        popup.showAsDropDown(view, xOffset, yOffset)
    }

    private fun popupDisplay(): PopupWindow {
        val popupWindow = PopupWindow(context)

        inflatedView = inflateView()
        val background = ContextCompat.getDrawable(context, android.R.color.transparent)
        popupWindow.setBackgroundDrawable(background)
        popupWindow.isFocusable = true

        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT

        popupWindow.contentView = inflatedView

        return popupWindow
    }

    abstract fun inflateView(): View
}
