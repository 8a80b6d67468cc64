/*
 * Button with a label and a progress bar that can be created in code or from XML. Both
 * constructors inflate the layout, then set showProgress to false so the progress bar starts
 * hidden whatever the layout declares. Only the XML constructor reads the label, from styleable
 * index 0. Without attrs or a context, text stays null.
 */
package com.briritia.farfor.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import me.pelmetia.extension.visibleOrInvisible
import ru.farfor.R

class ButtonWithShadow : LinearLayout {

    var text: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.button_text).text = value
        }

    var showProgress = false
        set(value) {
            field = value
            findViewById<ProgressBar>(R.id.button_with_shadow_progress_bar).visibleOrInvisible(value)
        }

    constructor(context: Context?) : super(context) {
        // getContext() from the superclass is used here rather than the nullable parameter.
        View.inflate(getContext(), R.layout.view_button_with_shadow, this)
        showProgress = false
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(getContext(), R.layout.view_button_with_shadow, this)
        showProgress = false
        // Both must be non-null for obtainStyledAttributes; otherwise the label is left unset.
        if (attrs != null && context != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ButtonWithShadow)
            text = a.getString(0)
            a.recycle()
        }
    }

}
