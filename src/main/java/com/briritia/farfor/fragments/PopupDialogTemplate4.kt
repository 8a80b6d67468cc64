/*
 * Shows a text-only popup: a titleless dialog with popup_dialog_4 spans the screen width, fills
 * its title and subtitle from the serialized Popup in the arguments, and closes from the close
 * button.
 */
package com.briritia.farfor.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.briritia.farfor.models.Popup

import me.pelmetia.extension.onClick

import ru.farfor.R

class PopupDialogTemplate4 : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This throws if the fragment has no arguments or no Popup under "popup".
        val barg = arguments!!
        val popup = barg.getSerializable("popup") as Popup
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_dialog_4)
        dialog.window!!.setLayout(MATCH_PARENT, WRAP_CONTENT)
        val titleView = dialog.findViewById<TextView>(R.id.titleTV)

        // the lookup on the title view itself resolves to that same view
        val title = titleView.findViewById<TextView>(R.id.titleTV)
        title.text = popup.title

        val desc = dialog.findViewById<TextView>(R.id.subtitleTV)
        desc.text = popup.text

        val closeBtn = dialog.findViewById<View>(R.id.closeBT)

        // dismissAllowingStateLoss lets the close tap dismiss the dialog even after the host's
        // state has been saved, instead of throwing.
        closeBtn.onClick {
            dismissAllowingStateLoss()
        }

        return dialog
    }

}
