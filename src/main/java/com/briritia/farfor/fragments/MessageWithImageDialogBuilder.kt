/*
 * Builds, without showing, an AlertDialog from the popup_dialog_image_with_text layout that shows
 * a message and an image, with a close button that only dismisses. The caller shows the returned
 * dialog. There is no result callback.
 */
package com.briritia.farfor.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlinx.android.synthetic.main.popup_dialog_image_with_text.view.*
import me.pelmetia.extension.onClick
import ru.farfor.R

class MessageWithImageDialogBuilder(val context: Context) {

    fun build(
        message: String,
        image: Int
    ): AlertDialog {
        // Captured by the close handler and assigned only when the dialog is created below, which
        // happens before any click is possible.
        var dialog: AlertDialog? = null
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = layoutInflater.inflate(R.layout.popup_dialog_image_with_text, null)
        popupView.textMessageTV?.text = message
        popupView.closeDialogBT.onClick {
            dialog?.dismiss()
        }
        popupView.textMessageTV.text = message
        // image is a drawable resource id; it is passed unchanged to setImageResource.
        popupView.imageView.setImageResource(image)
        dialog = AlertDialog.Builder(context)
            .setView(popupView)
            .create()
        // A transparent window background leaves only the layout's own background visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
}
