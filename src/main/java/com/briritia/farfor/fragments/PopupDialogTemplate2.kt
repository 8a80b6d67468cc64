/*
 * Displays a Popup, passed in the fragment arguments under the key "popup", as a title-less dialog
 * with its title, text and a close button. The dialog spans the full screen width and has a
 * transparent inset background. setTransparentBackground zeroes the alpha of the window's decor
 * background only when that background is an InsetDrawable.
 */
package com.briritia.farfor.fragments

import android.app.Dialog
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.briritia.farfor.models.Popup
import me.pelmetia.extension.onClick
import ru.farfor.R

class PopupDialogTemplate2 : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Requires arguments holding a Serializable Popup under "popup"; missing arguments fail at
        // the !!, and a different type fails at the cast.
        val popup = arguments!!.getSerializable("popup") as Popup
        val ctx = activity!!

        val dialog = Dialog(ctx)
        // Must be called before setContentView, because window features cannot be requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setContentView(R.layout.popup_message)
        val window = dialog.window!!
        // Applied after setContentView so the width matches the parent and the height wraps the
        // content.
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.findViewById<TextView>(R.id.titleTV).findViewById<TextView>(R.id.titleTV).text =
            popup.title
        dialog.findViewById<TextView>(R.id.subtitleTV).text = popup.text
        dialog.findViewById<View>(R.id.closeBT).onClick {
            // dismissAllowingStateLoss still closes the dialog after the activity has saved its
            // state, where plain dismiss would throw.
            dismissAllowingStateLoss()
        }

        setTransparentBackground(dialog)
        return dialog
    }
}

/**
 * If there is no window, no background, or a background of another type, nothing changes.
 */
fun DialogFragment.setTransparentBackground(dialog: Dialog) {
    dialog.window?.decorView?.background.let { background ->
        if (background is InsetDrawable) {
            background.alpha = 0
        }
    }
}
