/*
 * Binds form widgets to ObservableObject fields. Each function first copies the field's current
 * value into the widget, then adds a listener that writes the user's changes back into the field.
 * No listener is added to the field here, so later changes to the field do not reach the widget.
 */
@file:JvmName("FragmentExtentionKt")

package com.briritia.farfor.utils.bind

import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.briritia.farfor.utils.ObservableObject
import com.briritia.farfor.utils.TextListener
import com.briritia.farfor.utils.view.DateSelectorView
import com.briritia.farfor.utils.view.SwitchWithHintLayout
import java.util.Date

fun Fragment.bind(editText: EditText, field: ObservableObject<String>) {
    editText.setText(field.obj)
    editText.addTextChangedListener(TextListener { field.obj = it })
}

fun Fragment.bind(layout: SwitchWithHintLayout, field: ObservableObject<Boolean>) {
    // A null field shows as unchecked, but the field stays null until the user toggles the switch.
    layout.isChecked = field.obj ?: false
    layout.onItemChanged = {
        field.obj = it
    }
}

fun SwitchCompat.bind(field: ObservableObject<Boolean>) {
    // Removing the old listener first stops setChecked from firing it. Otherwise a reused switch
    // would write this new value into whatever field it was bound to before.
    setOnCheckedChangeListener(null)
    setChecked(field.obj ?: false)
    setOnCheckedChangeListener { _, isChecked ->
        field.obj = isChecked
    }
}

fun Fragment.bind(dateSelector: DateSelectorView, field: ObservableObject<Date?>) {
    dateSelector.setDate(field.obj)
    dateSelector.onDateSelected = {
        field.obj = it
    }
}
