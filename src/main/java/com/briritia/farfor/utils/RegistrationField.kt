/*
 * An input field that can switch to password input and shows an error text below the box when an
 * error message is set. Hint, error, initial text and password mode come from styled attributes
 * and can be changed later through properties. Each property setter pushes its value into the
 * inner views at once.
 */
package com.briritia.farfor.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.layout_cenered_input_field.view.*
import me.pelmetia.extension.visibleOrGone
import ru.farfor.R

class RegistrationField(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    var isPassword: Boolean = false
        set(value) {
            field = value
            // Password mode hides the input and adds a leading spacer drawable; turning it off
            // clears all compound drawables.
            if (value) {
                editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            } else {
                editText.inputType = InputType.TYPE_CLASS_TEXT
            }
            applyLeftSpace(value)
        }

    private val SPACE_IMAGE: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_password_space)

    var hint: String? = null
        set(value) {
            field = value
            editText.hint = value
        }

    // Reads the current input of the field rather than the last value set
    var text: String? = null
        get() = editText.text.toString()
        set(value) {
            field = value
            editText.setText(value)
        }

    var errorMessage: String? = null
        set(value) {
            field = value
            errorMessageTV.text = value
            onErrorChanged(value)
        }

    init {
        inflate(context, R.layout.layout_cenered_input_field, this)

        // Attributes are read by index: 0 error, 1 hint, 2 password flag, 3 text; assigning
        // errorMessage here also sets the starting error state.
        val array = context.obtainStyledAttributes(attrs, R.styleable.RegistrationField)
        hint = array.getString(1)
        errorMessage = array.getString(0)
        text = array.getString(3)
        isPassword = array.getBoolean(2, false)
        // Fresh ids stop several instances in one layout from sharing child ids.
        inputCustomViewLayout.id = View.generateViewId()
        textInputLayoutWrapper.id = View.generateViewId()
        editText.id = View.generateViewId()
        errorMessageTV.id = View.generateViewId()
        array.recycle()
    }

    private fun applyLeftSpace(isPassword: Boolean) {
        if (isPassword) {
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_password_space, 0, 0, 0)
        } else {
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
    }

    private fun onErrorChanged(error: String?) {
        // A null or empty message counts as no error.
        setErrorState(!(error == null || error.isEmpty()))
    }

    private fun setErrorState(isError: Boolean) {
        // Selection is the inverse of the error: the error "Required" leaves the wrapper
        // unselected and shows the message.
        textInputLayoutWrapper.isSelected = !isError
        errorMessageTV.visibleOrGone(isError)
    }

    fun getEditText(): EditText = editText

}
