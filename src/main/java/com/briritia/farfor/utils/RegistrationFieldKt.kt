/*
 * Fills the field's EditText from an observable string and writes each later edit back to it,
 * keeping the listener in a view tag so that binding again replaces it.
 */
@file:JvmName("RegistrationFieldKt")

package com.briritia.farfor.utils

import ru.farfor.R

fun RegistrationField.bind(field: ObservableObject<String>) {
    // Drop the previously bound listener so only one stays attached
    val textListener = getEditText().getTag(R.id.text_listener)
    if (textListener is TextListener) {
        getEditText().removeTextChangedListener(textListener)
    }
    getEditText().setText(field.obj ?: "")
    val newListener = TextListener { text ->
        field.obj = text
    }
    getEditText().setTag(R.id.text_listener, newListener)
    getEditText().addTextChangedListener(newListener)
}
