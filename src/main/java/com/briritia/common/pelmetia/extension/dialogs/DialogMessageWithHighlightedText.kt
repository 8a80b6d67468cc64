/*
 * Builds and shows an AlertDialog from an inflated popup layout that holds a message, a clickable
 * highlighted text and a close icon. It returns early and shows nothing when getCoolContext yields
 * null.
 */
package com.briritia.common.pelmetia.extension.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.arellomobile.mvp.MvpView
import com.briritia.common.pelmetia.extension.getCoolContext

import me.pelmetia.extension.onClick

import ru.farfor.R

fun MvpView.showDialogWithMessageAndHighlightedText(message: String, highlightedText: String, onTextClicked: (() -> Unit)? = null) {
    val thisCtx = getCoolContext() ?: return
    // Declared before the handlers are wired, so the close icon's lambda can capture it and
    // dismiss the dialog that is created further down.
    var dialog: AlertDialog? = null
    val inflater = thisCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val view = inflater.inflate(R.layout.popup_message_with_highlined_text, null)
    view.findViewById<TextView>(R.id.textMessageTV)?.text = message
    // The message view uses a safe call, but the highlighted text and close icon use !!, so both
    // must exist in the layout.
    view.findViewById<TextView>(R.id.highlightedText)!!.text = highlightedText
    view.findViewById<TextView>(R.id.highlightedText)!!.onClick { onTextClicked?.invoke() }
    view.findViewById<ImageView>(R.id.closeDialogBT)!!.onClick {   dialog?.dismiss() }
    dialog = AlertDialog.Builder(thisCtx)
        .setView(view)
        .create()
    dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog!!.show()
}
