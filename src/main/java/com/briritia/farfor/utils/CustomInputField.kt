/*
 * Compound input view that wraps an AutoCompleteTextView with a label, an error message and a
 * clear or custom right-hand button. Each property setter writes straight into the inflated child
 * views. The init block reads the XML attributes and assigns them through these same setters, so
 * XML and code configuration take the same path. The error and disabled states only toggle the
 * selected and enabled flags on the wrapper, label and field. Every child gets a generated id per
 * instance.
 */
package com.briritia.farfor.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.layout_text_input.view.*
import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrGone
import ru.farfor.R

open class CustomInputField @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * The getter reads the live field, so the backing value is write-only; null becomes 1, which
     * equals InputType.TYPE_CLASS_TEXT.
     */
    var inputType: Int? = null
        get() = inputField.inputType
        set(value) {
            field = value
            inputField.inputType = value ?: 1
        }

    var label: String? = null
        set(value) {
            field = value
            labelTV?.text = value
            // The label is hidden when null or empty and shown otherwise.
            labelTV.visibleOrGone(!value.isNullOrEmpty())
        }

    var multiline = false
        set(value) {
            field = value
            // editText returns inputField, so both lines configure the same view: true allows up
            // to 10 lines, and false forces a single line.
            if (value) {
                inputField?.maxLines = 10
                editText.isSingleLine = false
            } else {
                inputField?.maxLines = 1
                editText.isSingleLine = true
            }
        }

    var showClearButton = false
        set(value) {
            field = value
            clearBT.visibleOrGone(value)
        }

    var hint: String? = null
        set(value) {
            field = value
            inputField?.hint = value
        }

    var rightImage: Drawable? = null
        set (value) {
            field = value
            // A null drawable falls back to the ic_close icon, so the button never ends up without
            // an image.
            clearBT?.setImageDrawable(value ?: ContextCompat.getDrawable(context!!, R.drawable.ic_close))
        }

    var errorMessage: String? = null
        set(value) {
            field = value
            errorMessageTV?.text = value
            // A non-empty message switches on the error state; null or "" clears it.
            onErrorChanged(value)
        }

    var disabled = false
        set(value) {
            field = value
            onDisabledChanged(value)
        }

    var text: String? = null
        get() = inputField.text.toString()
        set(value) {
            field = value
            inputField?.setText(value)
        }

    fun onErrorChanged(error: String?) {
        setErrorState(!error.isNullOrEmpty())
    }

    fun setErrorState(isError: Boolean) {
        // Selection is true in the normal state and false on error, for both the wrapper and the
        // label; the message view is visible only on error.
        edit_text_wrapper.isSelected = !isError
        errorMessageTV.visibleOrGone(isError)
        labelTV.isSelected = !isError
    }

    /**
     * Open so subclasses can change how the disabled state is shown.
     */
    open fun onDisabledChanged(disabled: Boolean) {
        edit_text_wrapper.isEnabled = !disabled
        inputField.isEnabled = !disabled
        inputField.isSelected = !disabled
    }

    var onClearButtonClicked: (() -> Unit)? = null

    val editText: AutoCompleteTextView get() = inputField

    fun setClearButtonImageDrawable(drawableRes: Drawable) {
        // Routed through rightImage so the ic_close fallback also applies here.
        rightImage = drawableRes
    }

    /**
     * Clickable stays true so a read-only field still receives taps; TYPE_NULL blocks typing, null
     * restores the default.
     */
    var isEditable = true
        set(value) {
            field = value
            editText?.isFocusable = value
            editText?.isClickable = true
            // Setting inputType to null goes through its setter, which restores type 1; false
            // stores TYPE_NULL and makes the field unfocusable.
            if (value) {
                inputType = null
            } else {
                inputType = InputType.TYPE_NULL
            }
        }

    init {
        inflate(context, R.layout.layout_text_input, this)
        // Must come after inflate, because every setter below touches the inflated children; the
        // array is recycled only after all reads.
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomInputField)

        // Indices into R.styleable.CustomInputField
        showClearButton = styledAttributes.getBoolean(5, false)
        hint = styledAttributes.getString(1)
        label = styledAttributes.getString(4)
        // Runs even when the attribute is absent, so a null message hides the error view at start.
        errorMessage = styledAttributes.getString(0)
        text = styledAttributes.getString(6)
        // Also called with false, which explicitly enables the wrapper and field.
        disabled = styledAttributes.getBoolean(3, false)
        rightImage = styledAttributes.getDrawable(2)

        clearBT.onClick {
            onClearButtonClicked?.invoke()
        }
        // Fresh ids keep several instances of this view in one hierarchy from sharing the layout's
        // child ids.
        inputField.id = View.generateViewId()
        labelTV.id = View.generateViewId()
        errorMessageTV.id = View.generateViewId()
        edit_text_wrapper.id = View.generateViewId()
        clearBT.id = View.generateViewId()
        inputCustomViewLayout.id = View.generateViewId()
        styledAttributes.recycle()
    }
}
