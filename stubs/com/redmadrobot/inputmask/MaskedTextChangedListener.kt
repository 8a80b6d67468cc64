// Stand-in for input-mask-android's com.redmadrobot.inputmask.MaskedTextChangedListener (no registry serves the
// library). Written from AuthorizationFragment and PhoneMaskApplyer: it formats the field by the mask as the user
// types, fills in the mask's first fixed characters when the field gains focus, and gives the mask's placeholder.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import java.lang.ref.WeakReference

open class MaskedTextChangedListener(
    val format: String,
    var autocomplete: Boolean,
    field: EditText,
    var listener: TextWatcher?,
    var valueListener: ValueListener?
) : TextWatcher, View.OnFocusChangeListener {

    /** Told after each change whether the mask is filled and what value was typed. */
    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String)
    }

    private val mask: Mask = Mask.getOrCreate(format)
    private val field = WeakReference(field)
    private var afterText = ""
    private var caretPosition = 0
    private var deleting = false
    private var formatting = false

    fun placeholder(): String = mask.placeholder()

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        listener?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(text: CharSequence, cursorPosition: Int, before: Int, count: Int) {
        if (formatting) return
        deleting = before > 0 && count == 0
        val result = mask.apply(CaretString(text.toString(), cursorPosition + count), autocomplete && !deleting)
        afterText = result.formattedText.string
        caretPosition = if (deleting) minOf(cursorPosition, afterText.length) else result.formattedText.caretPosition
        valueListener?.onTextChanged(result.complete, result.extractedValue)
        listener?.onTextChanged(text, cursorPosition, before, count)
    }

    override fun afterTextChanged(edit: Editable?) {
        if (formatting) return
        val field = field.get() ?: return
        formatting = true
        if (edit != null && edit.toString() != afterText) edit.replace(0, edit.length, afterText)
        field.setSelection(minOf(caretPosition, field.text.length))
        formatting = false
        listener?.afterTextChanged(edit)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val field = field.get() ?: return
        if (hasFocus && autocomplete && field.text.isEmpty()) {
            val result = mask.apply(CaretString("", 0), true)
            field.setText(result.formattedText.string)
            field.setSelection(field.text.length)
        }
    }
}
