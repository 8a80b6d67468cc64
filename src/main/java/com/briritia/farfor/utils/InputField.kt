/*
 * Exposes the EditText that the bind extensions sync with a field.
 */
package com.briritia.farfor.utils

import android.widget.EditText

interface InputField {
    val editText: EditText
}
