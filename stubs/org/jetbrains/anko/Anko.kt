// Stand-in for the few Anko helpers the app calls (org.jetbrains.anko is not served by any registry).
// Written from the app's call sites: alert dialogs, dimension lookup, text colour and text from resources.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Builds a platform alert dialog with a message; [show] returns the shown dialog. */
class AlertBuilder<out D : DialogInterface>(val ctx: Context) {
    private val builder = AlertDialog.Builder(ctx)

    fun setMessage(message: CharSequence) { builder.setMessage(message) }

    fun positiveButton(buttonText: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    @Suppress("UNCHECKED_CAST")
    fun show(): D = builder.show() as D
}

fun Context.alert(message: CharSequence): AlertBuilder<AlertDialog> =
    AlertBuilder<AlertDialog>(this).apply { setMessage(message) }

/** A dimension resource in whole pixels. */
fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)

fun TextView.setTextColorResource(colorId: Int) = setTextColor(ContextCompat.getColor(context, colorId))

fun TextView.setTextResource(textResource: Int) = setText(textResource)

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)
