/*
 * Shows an alert dialog with a title and a list of title/message rows, all from one inflated
 * layout. The title and items setters write straight into that layout, and the close button
 * dismisses the dialog.
 */
package com.briritia.farfor.mvp.wok

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrGone
import ru.farfor.R

class CompositionDialog(val context: Context) {

    /**
     * Inflated without a parent because setView makes the dialog its host.
     */
    val view: View =
        ((context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater).inflate(
            R.layout.dialog_wok_compositon,
            null
        )

    private val titleTextView: TextView = view.findViewById(R.id.titleTV)
    private val closeBT: View = view.findViewById(R.id.closeBT)

    var title: String? = ""
        set(value) {
            field = value
            titleTextView.text = value
        }

    var items: List<Items> = emptyList()
        set(value) {
            field = value
            val inflater = LayoutInflater.from(context)
            // Each item adds a row to items_container. Inflating against that container with
            // attachToRoot false gives the row the container's layout params before addView.
            value.forEach { itemms ->
                val subView = inflater.inflate(
                    R.layout.dialog_wok_compositon_item,
                    view.findViewById<LinearLayout>(R.id.items_container),
                    false
                )
                subView.findViewById<TextView>(R.id.sub_title_tv).text = itemms.title
                subView.findViewById<TextView>(R.id.message_tv).text = itemms.message
                with(subView.findViewById<TextView>(R.id.sub_title_tv)) {
                    visibleOrGone(!itemms.title.isNullOrEmpty())
                }
                view.findViewById<LinearLayout>(R.id.items_container).addView(subView)
            }
        }

    /**
     * Declared before init, so the click handler and window code below see a created dialog.
     */
    val dialog: AlertDialog = AlertDialog.Builder(context).setView(view).create()

    init {
        closeBT.onClick {
            dialog.dismiss()
        }
        // The window may be null, hence the safe call. A transparent background leaves only the
        // layout's own drawing visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * @param title when null or empty view will be gone
     */

    class Items(val title: String?, val message: String?)
}
