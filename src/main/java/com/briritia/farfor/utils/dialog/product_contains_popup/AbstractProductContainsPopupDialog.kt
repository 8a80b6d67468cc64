/*
 * Builds a PopupWindow once, at construction, around content supplied by a subclass, and shows it
 * anchored to a view. The subclass inflates the layout. The base finds the
 * ProductContainsPopupView in it by the subclass's id, makes that view's close callback dismiss
 * the popup, and forwards text set later to it.
 */
package com.briritia.farfor.utils.dialog.product_contains_popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.core.content.ContextCompat

abstract class AbstractProductContainsPopupDialog(
    val context: Context
) : IProductContainsView {

    private var nutritionalValuesView: ProductContainsPopupView? = null
    private lateinit var parentView: View
    /**
     * Must stay after the two fields above, because initializers run in order. If this came first,
     * the null initializer of nutritionalValuesView would wipe out the view that popupDisplay
     * assigns.
     */
    private val popup = popupDisplay()

    override fun setProductContainsText(text: String) {
        nutritionalValuesView?.setProductContainsText(text)
    }

    fun showAsDropDown(view: View, xOffset: Int, yOffset: Int, type: Type? = null) {
        nutritionalValuesView?.let {
            val parentView = parentView
            // A measure spec of 0 means UNSPECIFIED with size 0, so the content reports its
            // natural height, which becomes the popup height.
            parentView.measure(0, 0)
            popup.width = WindowManager.LayoutParams.WRAP_CONTENT
            popup.height = parentView.measuredHeight

            type?.let {
                when (type) {
                    // Ignores yOffset and lifts the popup by half its measured height. For
                    // example, content 200 px tall gives a y offset of -100.
                    Type.HORIZONTAL_CENTER -> popup.showAsDropDown(
                        view,
                        xOffset,
                        -parentView.measuredHeight / 2
                    )
                }
            } ?: popup.showAsDropDown(view, xOffset, yOffset)
        }
    }

    private fun popupDisplay(
    ): PopupWindow {
        val popupWindow = PopupWindow(context)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        parentView = inflateView()
        nutritionalValuesView = parentView.findViewById<View>(productContainsId()) as ProductContainsPopupView
        nutritionalValuesView?.onClose = { popupWindow.dismiss() }
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, android.R.color.transparent))
        popupWindow.isFocusable = true
        popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.contentView = parentView
        return popupWindow
    }

    /**
     * Called while the base is being constructed, before subclass fields exist, so an override may
     * only use context.
     */
    abstract fun inflateView(): View

    abstract fun productContainsId(): Int

    enum class Type {
        HORIZONTAL_CENTER
    }
}
