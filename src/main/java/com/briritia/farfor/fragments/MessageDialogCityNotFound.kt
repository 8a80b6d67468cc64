/*
 * Inflates the city-not-found popup, fills its message and button labels, and maps the two buttons
 * to true or false in the caller's callback. Both buttons report first and then dismiss.
 */
package com.briritia.farfor.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import me.pelmetia.extension.onClick
import ru.farfor.R

/**
 * Builder for the "city not found" message dialog
 */

class MessageDialogCityNotFound(val context: Context) {

    /**
     * Builds the dialog; [onClick] receives true for the ok button and false for cancel.
     */
    fun build(
        message: String,
        okButton: Int,
        cancelBt: Int,
        onClick: (accessCode: Boolean) -> Unit
    ): AlertDialog? {

        val view: View =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.popup_message_city_not_found, null)

        // The safe call skips the message silently if this view is missing, unlike the button
        // lookups below.
        view.findViewById<TextView>(R.id.textMessageTV)?.text = message

        // Created before the click handlers because their lambdas capture it to dismiss.
        val dialog: AlertDialog = AlertDialog.Builder(context).setView(view).create()

        // okButton is a string resource id; setText with an id that does not exist throws
        // Resources.NotFoundException.
        view.findViewById<TextView>(R.id.okButtonTV).setText(okButton)
        view.findViewById<TextView>(R.id.okButtonTV)
            .onClick {
                // The callback runs before dismissal, so it still sees the dialog open.
                onClick(true)
                dialog.dismiss()
            }

        view.findViewById<TextView>(R.id.cancelBT).setText(cancelBt)
        view.findViewById<TextView>(R.id.cancelBT)
            .onClick {
                onClick(false)
                dialog.dismiss()
            }

        // Transparent window background keeps the layout's own styling visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }
}
