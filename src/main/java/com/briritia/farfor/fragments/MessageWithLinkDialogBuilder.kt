/*
 * Builds, without showing, an AlertDialog from the popup_manager_not_called layout with a title
 * and an HTML message. The message is rendered by LinkUtils together with the given callback. The
 * layout's highlightedText view is hidden, and the close button only dismisses.
 */
package com.briritia.farfor.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.briritia.farfor.utils.link.LinkUtils
import kotlinx.android.synthetic.main.popup_manager_not_called.view.*
import me.pelmetia.extension.gone
import me.pelmetia.extension.onClick
import ru.farfor.R

class MessageWithLinkDialogBuilder(val context: Context) {

    fun build(
        title: String,
        htmMessage: String,
        callback: () -> Unit
    ): AlertDialog {
        var dialog: AlertDialog? = null
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = layoutInflater.inflate(R.layout.popup_manager_not_called, null)
        popupView.titleTV.text = title
        // build never calls callback itself; it is handed to LinkUtils along with the HTML text
        // and the target view.
        LinkUtils.setTextViewHTML(popupView.textMessageTV, htmMessage, callback)
        popupView.closeDialogBT.onClick {
            dialog?.dismiss()
        }
        // This builder uses only the title and the message, so the extra highlighted line in the
        // layout is hidden.
        popupView.highlightedText.gone()
        dialog = AlertDialog.Builder(context)
            .setView(popupView)
            .create()
        // A transparent window background leaves only the layout's own background visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
}
