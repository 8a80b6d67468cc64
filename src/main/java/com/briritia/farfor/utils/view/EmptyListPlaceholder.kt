/*
 * Inflates a placeholder layout into a detached view and exposes its title, message, image and
 * button as properties that write straight through to the child views. The caller must add view to
 * a parent itself.
 */
package com.briritia.farfor.utils.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import me.pelmetia.extension.visibleOrGone
import ru.farfor.R

class EmptyListPlaceholder(parent: ViewGroup) {

    val view: View

    init {
        val inflater: LayoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing false keeps the view unattached, while the parent still supplies layout params.
        view = inflater.inflate(R.layout.placeholder_my_addresses, parent, false)
    }

    var title: String
        get() = view.findViewById<TextView>(R.id.titleTV).text.toString()
        set(value) {
            view.findViewById<TextView>(R.id.titleTV).text = value
        }
    /**
     * Setting null hides the image view; any resource id is set on the image view and shows it.
     */
    var image: Int?
        get() = -1
        set(value) {
            if (value != null) view.findViewById<ImageView>(R.id.placeholderImage).setImageResource(value)
            view.findViewById<ImageView>(R.id.placeholderImage).visibleOrGone(value != null)
        }
    var message: String
        get() = view.findViewById<TextView>(R.id.messageTV).text.toString()
        set(value) {
            view.findViewById<TextView>(R.id.messageTV).text = value
        }
    var buttonText: String
        get() = view.findViewById<TextView>(R.id.buttonBT).text.toString()
        set(value) {
            view.findViewById<TextView>(R.id.buttonBT).text = value
        }

    val button: TextView
        get() = view.findViewById(R.id.buttonBT)

}
