/*
 * Copies an observable string into an InputField's EditText and writes later edits back through a
 * TextListener kept in the view's tag. JvmName exposes these functions to Java as InputFieldKt.
 */
@file:JvmName("InputFieldKt")

package com.briritia.farfor.utils

import ru.farfor.R

fun InputField.bind(field: ObservableObject<String>){
    val listener = this.editText.getTag(R.id.text_listener)
    // Removing the old listener first keeps setText below from writing into a previously bound
    // field. It also stops listeners piling up when the view is bound again.
    if (listener != null && listener is TextListener)
        this.editText.removeTextChangedListener(listener)

    this.editText.setText(field.obj ?: "")

    val newListener = TextListener { text -> field.obj = text}
    this.editText.setTag(R.id.text_listener,newListener)
    this.editText.addTextChangedListener(newListener)
}

fun InputField.bind(field: ObservableObjectNew<String>){
    val listener = this.editText.getTag(R.id.text_listener)
    if (listener != null && listener is TextListener)
        this.editText.removeTextChangedListener(listener)

    this.editText.setText(field.get() ?: "")

    val newListener = TextListener {text -> field.setObject(text)}
    this.editText.setTag(R.id.text_listener,newListener)
    this.editText.addTextChangedListener(newListener)
}
