/*
 * Builds, without showing, an AlertDialog from the popup_dialog layout with a message, negative
 * and positive buttons that report the user's choice, and a close button. The build method
 * inflates the layout, wires the click handlers, then creates the dialog. The handlers reach the
 * dialog through a variable that is assigned only after they are wired. The caller must call show
 * on the returned dialog.
 */
package com.briritia.farfor.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlinx.android.synthetic.main.popup_dialog.view.*
import me.pelmetia.extension.onClick
import ru.farfor.R

class MessageDialogStyledBuilder(val context: Context) {

    fun build(
        message: String,
        result: (Boolean) -> Unit
    ): AlertDialog {
        // Declared before the dialog exists so the click lambdas can capture it; it is assigned at
        // creation below, before any click can reach the handlers.
        var dialog: AlertDialog? = null
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = layoutInflater.inflate(R.layout.popup_dialog, null)
        popupView.textMessageTV?.text = message
        // Dismisses first, then reports false; the positive button does the same but reports true.
        popupView.negativeButtonTV?.onClick {
            dialog?.dismiss()
            result.invoke(false)
        }
        popupView.positiiveButtonTV?.onClick {
            dialog?.dismiss()
            result.invoke(true)
        }
        // Only dismisses: result is not invoked, so closing this way gives the caller no callback.
        popupView.closeDialogBT.onClick {
            dialog?.dismiss()
        }
        dialog = AlertDialog.Builder(context)
            .setView(popupView)
            .create()
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
}
