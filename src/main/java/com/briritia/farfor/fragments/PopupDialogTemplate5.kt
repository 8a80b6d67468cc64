/*
 * Shows a titleless dialog with the popup_message_work_time layout, putting the Popup's title and
 * text into its title and subtitle views and dismissing on the close button.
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

class PopupDialogTemplate5 : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val barg = arguments!!
        // The Popup must arrive serialized under "popup", as in the other popup templates.
        val popup = barg.getSerializable("popup") as Popup
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_message_work_time)
        val title = dialog.findViewById<TextView>(R.id.titleTV)
        title.text = popup.title
        val txt = dialog.findViewById<TextView>(R.id.subtitleTV)
        txt.text = popup.text
        // The width matches the screen and the height follows the content.
        dialog.window!!.setLayout(MATCH_PARENT, WRAP_CONTENT)
        val closeBtn = dialog.findViewById<View>(R.id.closeBT)

        closeBtn.onClick {
            dismissAllowingStateLoss()
        }
        return dialog
    }

}
