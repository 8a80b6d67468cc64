/*
 * Button view that inflates button_image_with_arrow and passes its label and enabled state to the
 * inner TextView with id button. Each assignment to viewIsEnabled writes through to that
 * TextView's isEnabled.
 */
package com.briritia.farfor.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView

import ru.farfor.R

class ButtonWithArrowImageView : RelativeLayout{

    var viewIsEnabled: Boolean = true
        set (value) {
            field = value
            applyEnabled(value)
        }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        inflate(context, R.layout.button_image_with_arrow, this)
        val arr = context.obtainStyledAttributes(attrs, R.styleable.ButtonWithArrowImageView)
        findViewById<TextView>(R.id.button).text = arr.getString(R.styleable.ButtonWithArrowImageView_text)
        // This must follow inflate, because the setter looks up the button child.
        viewIsEnabled = arr.getBoolean(R.styleable.ButtonWithArrowImageView_enabledButton, true)

        arr.recycle()
    }

    fun setText(text: String){
        findViewById<TextView>(R.id.button).text = text
    }

    private fun applyEnabled(value: Boolean) {
        findViewById<TextView>(R.id.button).isEnabled = value
    }
}
