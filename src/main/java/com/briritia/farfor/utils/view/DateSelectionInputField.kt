/*
 * Adds a lighter disabled state to the shared input field, shown only by clearing the edit text's
 * selected flag.
 */
package com.briritia.farfor.utils.view

import android.content.Context
import android.util.AttributeSet
import com.briritia.farfor.utils.CustomInputField

class DateSelectionInputField(context: Context, attributeSet: AttributeSet): CustomInputField(context, attributeSet){

    override fun onDisabledChanged(disabled: Boolean) {
        super.onDisabledChanged(disabled)
        setupViewForDisabledLight(disableLight)
    }

    var disableLight = false
        set(value) {
            field = value
            setupViewForDisabledLight(value)
        }

    private fun setupViewForDisabledLight(disabled: Boolean) {
        // The full disabled state wins: while it is on, the selected flag is left untouched.
        if (this.disabled) return
        editText.isSelected = !disabled
    }

}
