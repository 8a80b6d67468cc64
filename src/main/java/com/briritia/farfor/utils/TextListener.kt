/*
 * A TextWatcher that passes only the finished text, as a String, to onChanged after each edit and
 * ignores the other two callbacks.
 */
package com.briritia.farfor.utils

import android.text.Editable
import android.text.TextWatcher

class TextListener(val onChanged: (text: String) -> Unit): TextWatcher {
    override fun afterTextChanged(s: Editable) {
        onChanged(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
