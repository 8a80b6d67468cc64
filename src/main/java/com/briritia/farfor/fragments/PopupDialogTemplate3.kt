/*
 * Shows a popup dialog built around one image: it reads a serialized Popup, an optional image path
 * and an optional pixel size from the fragment arguments, inflates popup_dialog_3 without a title
 * bar, and shapes the image and window from that size. It then loads the image through ImageLoader
 * and dismisses itself when the close button is tapped.
 */
package com.briritia.farfor.fragments

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment

import com.briritia.farfor.models.Popup
import com.briritia.farfor.utils.ImageLoader

import java.io.File

import me.pelmetia.extension.onClick

import ru.farfor.R

class PopupDialogTemplate3 : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The arguments must be set and must hold a Popup under "popup"; otherwise the !! or the
        // cast throws.
        val barg = arguments!!
        val popup = barg.getSerializable("popup") as Popup
        val imgFile = barg.getString("image")
        val width = barg.getInt("width", -1)
        val height = barg.getInt("height", -1)
        val uri = if (imgFile != null) Uri.fromFile(File(imgFile)) else null

        // A local file passed as "image" takes priority; without one, the popup's
        // background_mobile string is parsed as the image URI.
        val uriFinal = uri ?: Uri.parse(popup.background_mobile)

        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_dialog_3)
        setTransparentBackground(dialog)
        val imgView = dialog.findViewById<ImageView>(R.id.image)
        var set =ConstraintSet()
        val layout = dialog.findViewById<ConstraintLayout>(R.id.imageConstraint)
        // The -1 defaults mark a missing size, so the ratio is set only when both values are
        // given. It is width over height, so 800 and 400 give "2.0".
        if (width!=-1 && height!=-1){
            set.clone(layout)
            set.setDimensionRatio(imgView.id, "${width.toDouble() / height.toDouble()}")
            set.applyTo(layout)
            // A ratio of one or more (wide or square) stretches the dialog to the screen width,
            // while a taller image lets the window wrap its content.
            if (width>=height)dialog.window!!.setLayout(MATCH_PARENT, WRAP_CONTENT)
            else dialog.window!!.setLayout(WRAP_CONTENT, WRAP_CONTENT)
        } else dialog.window!!.setLayout(WRAP_CONTENT, WRAP_CONTENT)


        ImageLoader.loadImageUri(uriFinal, imgView)
        val closeBtn = dialog.findViewById<View>(R.id.closeBT)

        closeBtn.onClick {
            dismissAllowingStateLoss()
        }

        return dialog
    }

}
