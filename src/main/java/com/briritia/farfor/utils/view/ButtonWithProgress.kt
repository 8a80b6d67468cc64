/*
 * Button that holds a label and a progress bar, and can be created only from XML because the one
 * constructor needs attributes. The init block inflates the layout and takes the label from
 * styleable index 0, using an empty string when it is missing. Both setters store the value and
 * look up their child view on every call.
 */
package com.briritia.farfor.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import me.pelmetia.extension.visibleOrGone
import ru.farfor.R

class ButtonWithProgress(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    var text: String = ""
        set(value) {
            field = value
            // Uses the field just assigned, which equals value.
            findViewById<TextView>(R.id.view_button_with_progress_button).text = text
        }

    var showProgress: Boolean = false
        set(value) {
            field = value
            findViewById<ProgressBar>(R.id.button_with_progress_bar_progress_bar).visibleOrGone(value)
        }

    init {
        inflate(context, R.layout.view_button_with_progress, this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.ButtonWithProgress)
        text = a.getString(0) ?: ""
        a.recycle()
    }

}
