/*
 * Builds a dialog that shows a phone number, dials it when tapped and closes from its own button.
 * Every build call inflates a fresh view and creates a new dialog, so nothing is shared between
 * calls.
 */
package com.briritia.farfor.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import me.pelmetia.extension.launchPhone
import me.pelmetia.extension.onClick
import ru.farfor.R

class ManagerNotRecallMessageBuilder(val context: Context) {

    fun build(phoneNumber: String): AlertDialog? {
        val view: View =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.popup_manager_not_called, null)

        // Declared before creation so the close lambda can capture it; it is assigned at 102,
        // before the dialog can be shown.
        var dialog: AlertDialog? = null

        // The non-null assertion throws a NullPointerException if the layout lacks this view.
        val closeDialogBT = view.findViewById<ImageView>(R.id.closeDialogBT)!!

        closeDialogBT.onClick {
            dialog?.dismiss()
        }

        val highlightedText = view.findViewById<TextView>(R.id.highlightedText)!!
        highlightedText.text = phoneNumber

        highlightedText.onClick {
           // The number is passed unchanged to launchPhone.
           context.launchPhone(phoneNumber)
        }

        dialog = AlertDialog.Builder(context).setView(view).create()

        // Transparent so only the layout's own background is visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }
}
