/*
 * Inflates the confirm-city popup, shows a message with the city name in a separate bold view, and
 * reports the user's choice as true for ok and false for cancel. A new view and dialog are built
 * on every call; callers must show the returned dialog themselves.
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
 * Builder for the city confirmation dialog
 */

class MessageDialogConfirmCity(val context: Context) {

    /**
     * Builds the dialog; [onClick] receives true for the ok button and false for cancel.
     */
    fun build(
        message: String,
        cityName: String,
        okButton: Int,
        cancelBt: Int,
        onClick: (accessCode: Boolean) -> Unit
    ): AlertDialog? {

        val view: View =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.popup_confirm_city, null)

        // The safe call ignores a missing message view instead of failing.
        view.findViewById<TextView>(R.id.textMessageTV)?.text = message

        // Created early so the button lambdas below can capture it for dismissal.
        val dialog: AlertDialog = AlertDialog.Builder(context).setView(view).create()

        // No safe call here, so a layout without this view throws a NullPointerException.
        view.findViewById<TextView>(R.id.boldTextTV).text = cityName
        // Both button labels are resource ids, not literal text.
        view.findViewById<TextView>(R.id.okButtonTV).setText(okButton)
        view.findViewById<TextView>(R.id.okButtonTV)
            .onClick {
                // Callback first, then dismiss, so the choice is reported before the dialog
                // closes.
                onClick(true)
                dialog.dismiss()
            }

        view.findViewById<TextView>(R.id.cancelBT).setText(cancelBt)
        view.findViewById<TextView>(R.id.cancelBT)
            .onClick {
                onClick(false)
                dialog.dismiss()
            }

        // Transparent background lets the popup layout's own shape show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }
}
