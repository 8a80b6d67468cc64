/*
 * Describes one text input row; its text is an ObservableObject that is written back as the user
 * types.
 */
package com.briritia.farfor.adapters

import android.text.InputType
import com.briritia.farfor.utils.ObservableObject

class InputFieldModel {
    var hint = ""
    val error = ""
    var label = ""
    val text: ObservableObject<String> = ObservableObject("")
    val inputType = InputType.TYPE_CLASS_TEXT
}
