/*
 * Small helpers: ifNotNull runs a block only for a non-null value and otherwise returns null, and
 * setUnderlnedText shows a string fully underlined.
 */
package com.briritia.common.pelmetia.extension

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.TextView

inline fun <R, A> ifNotNull(a: A?, block: (A) -> R): R? {
    return if (a != null) {
        block(a)
    } else {
        null
    }
}

fun TextView.setUnderlnedText(text: String) {
    val string = SpannableString(text)
    string.setSpan(UnderlineSpan(), 0, text.length, 0)
    this.text = string
}
