/*
 * Attaches an input mask taken from stored preferences to a phone EditText and shows the mask's
 * placeholder as its hint.
 */
package com.briritia.farfor.utils

import android.widget.EditText
import com.briritia.farfor.PreferencesRepository
import com.redmadrobot.inputmask.MaskedTextChangedListener

class PhoneMaskApplyer {

    private fun getDefaultPhoneMask(): String? {
        val masks = PreferencesRepository.getMask()
        var defaultMask: String? = null
        if (!masks.isNullOrEmpty()) {
            // Picks the mask paired with the largest key; for keys 1 and 7 the mask under 7 wins,
            // and with no stored masks the field is left unchanged.
            defaultMask = masks.sortedBy { it.first }.lastOrNull()?.second
        }
        return defaultMask
    }

    fun applyPhoneStyle(editText: EditText) {
        getDefaultPhoneMask()?.let { mask ->
            val listener = MaskedTextChangedListener(mask, true, editText, null, null)
            editText.addTextChangedListener(listener)
            editText.onFocusChangeListener = listener
            editText.hint = listener.placeholder()
        }
    }

}
