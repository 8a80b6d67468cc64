/*
 * A rounded button showing an image. Its enabled state and optional shadow are set from styled
 * attributes and can be changed later through properties.
 */
package com.briritia.farfor.utils

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import kotlinx.android.synthetic.main.component_rounded_button_wit_image.view.*
import ru.farfor.R

class RoundedButtonWithImage(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    var shadow = false
        set(value) {
            field = value
            // The shadow is drawn as elevation taken from the evaluation dimension; turning it off
            // sets the elevation to 0.
            val elevation = if (field)
                context.resources.getDimension(R.dimen.evaluation)
            else
                0f

            // Elevation is set only from API level 21 on. On older devices the shadow flag is stored
            // but has no visible effect.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                layout.elevation = elevation
            }
        }

    var viewIsEnabled = true
        set(value) {
            field = value
            applyEnabled(field)
        }

    init {
        inflate(context, R.layout.component_rounded_button_wit_image, this)

        // Attributes are read by index: 0 background, 1 enabled (true by default), 4 image, 7
        // shadow (false by default).
        val array = context.obtainStyledAttributes(attrs, R.styleable.RoundedButtonWithImage)
        buttonImage.setImageDrawable(array.getDrawable(4))
        viewIsEnabled = array.getBoolean(1, true)
        shadow = array.getBoolean(7, false)
        layout.background = array.getDrawable(0)
        layout.id = View.generateViewId()
        buttonImage.id = View.generateViewId()
        array.recycle()
    }

    private fun applyEnabled(enabled: Boolean) {
        // The enabled state goes to this view and both of its children so that all three render
        // and respond alike.
        isEnabled = enabled
        layout.isEnabled = enabled
        buttonImage.isEnabled = enabled
    }
}
