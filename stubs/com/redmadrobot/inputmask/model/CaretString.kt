// Stand-in for input-mask-android's com.redmadrobot.inputmask.model.CaretString (no registry serves the library).
package com.redmadrobot.inputmask.model

/** A text and the caret's place in it. */
data class CaretString(val string: String, val caretPosition: Int)
