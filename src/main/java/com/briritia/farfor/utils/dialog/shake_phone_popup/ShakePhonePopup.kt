/*
 * Shows a message in a focusable popup placed above an anchor view, right edges aligned, and
 * reports when it closes. The InformationPopupView is created first and the PopupWindow is built
 * around it. setMessage and getMessage pass through to that view, and the popup's dismiss event is
 * forwarded to onDismissListener.
 */
package com.briritia.farfor.utils.dialog.shake_phone_popup

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.core.content.ContextCompat

class ShakePhonePopup(
    val context: Context
) : IMessagePupup {

    private val informationView = InformationPopupView(context)
    /**
     * Must come after informationView, since popupDisplay makes it the content view and would find
     * it unset if it ran earlier.
     */
    private val popup = popupDisplay()
    /**
     * Read when the popup dismisses, so it can be assigned or changed any time before that.
     */
    var onDismissListener: (() -> Unit)? = null

    fun showAsDropDown(view: View) {
        val informationView = informationView
        // Measured with unspecified specs, so the size follows the current message. Set the
        // message before showing.
        informationView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        popup.width = WindowManager.LayoutParams.WRAP_CONTENT
        popup.height = informationView.measuredHeight

        // Right-aligned with the anchor and placed above it
        val xoff = view.width - informationView.measuredWidth
        // Example: an anchor of 300×50 and a popup of 200×80 give xoff 100 and yoff -130. The
        // popup's right edge then meets the anchor's right edge, and its bottom edge meets the
        // anchor's top.
        val yoff = -(view.height + informationView.measuredHeight)
        popup.showAsDropDown(view, xoff, yoff)
    }


    private fun popupDisplay(
    ): PopupWindow {
        val popup = PopupWindow(context)
        popup.setBackgroundDrawable(
            ContextCompat.getDrawable(
                context,
                android.R.color.transparent
            )
        )
        popup.isFocusable = true
        popup.width = WindowManager.LayoutParams.WRAP_CONTENT
        popup.height = WindowManager.LayoutParams.WRAP_CONTENT
        popup.contentView = informationView
        popup.setOnDismissListener {
            onDismissListener?.invoke()
        }
        return popup
    }


    override fun setMessage(message: String) {
        informationView.setMessage(message)
    }

    override fun getMessage(): String {
        return informationView.getMessage()
    }
}
