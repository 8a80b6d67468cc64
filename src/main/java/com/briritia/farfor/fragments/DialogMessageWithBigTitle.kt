/*
 * Wraps an inflated layout in an AlertDialog whose title and message setters write straight into
 * their text views. Construction inflates the view, makes message links tappable and wires the
 * close button to dismiss; callers then set title and message and show dialog.
 */
package com.briritia.farfor.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import me.pelmetia.extension.onClick
import ru.farfor.R

class DialogMessageWithBigTitle(val context: Context) {

    val view: View = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(R.layout.dialog_with_text_and_big_title, null)
    val titleTextView: TextView = view.findViewById(R.id.titleTV)
    val messageTV: TextView = view.findViewById(R.id.contextTV)
    val closeBT: View = view.findViewById(R.id.closeBT)

    var title: String = ""
        set(value) {
            field = value
            titleTextView.text = value
        }

    var message: SpannableStringBuilder? = null
        set(value) {
            field = value
            messageTV.text = value
        }
    val dialog: AlertDialog

    init {
        // Without this movement method, clickable spans inside the message text would not react to
        // taps.
        messageTV.movementMethod = LinkMovementMethod.getInstance()
        dialog = AlertDialog.Builder(context).setView(view).create()

        closeBT.onClick { dialog.dismiss() }

        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
