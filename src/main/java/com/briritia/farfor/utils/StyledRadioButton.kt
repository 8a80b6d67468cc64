/*
 * A compound view that inflates a radio button, a label and a container, and behaves as a styled
 * radio button. A tap on the radio button or the container sets checkedState to true and reports
 * true to onClickListener. The checkedState and drawBoldOnSelection setters refresh the check mark
 * and the typeface, and disabled enables or disables both inner views. The XML attributes are
 * applied in init through these same setters, before the inner ids are regenerated. Fonts load
 * only on API O and up; below that the typeface is never changed.
 */
package com.briritia.farfor.utils

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrGone
import ru.farfor.R

class StyledRadioButton(context: Context, attrs: AttributeSet): LinearLayout(context, attrs) {

    var checkedState: Boolean = false
        set (value) {
            field = value
            updateView()
        }

    var disabled: Boolean = false
        set (value) {
            field = value
            onDisabledChanged(value)
        }

    var drawBoldOnSelection = false
        set(value) {
            field = value
            updateView()
        }

    /**
     * Only user taps invoke this, always with true; assigning checkedState in code does not call
     * it.
     */
    var onClickListener: ((value: Boolean) -> Unit)? = null

    /**
     * The JVM name avoids a clash with getText(), which returns the label view rather than this
     * string.
     */
    @get:JvmName("getTextValue")
    var text: String? = null
        set(value) {
            field = value
            textTV?.text = value
            // A null text hides the label entirely.
            textTV.visibleOrGone(value != null)
        }

    var textSize = getDefaultTextSize()
        set(value) {
            field = value
            textTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    protected var needCallback = true

    private var bold: Typeface? = null
    private var noraml: Typeface? = null

    // Held once found: init gives the inner views fresh ids, so a later lookup by layout id finds nothing.
    private val radioButtonRB by lazy { findViewById<RadioButton>(R.id.radioButtonRB) }
    private val textTV by lazy { findViewById<TextView>(R.id.textTV) }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bold = resources.getFont(R.font.raleway_v4020_black)
            noraml = resources.getFont(R.font.raleway_v4020_medium)
        }

        LinearLayout.inflate(context, R.layout.component_radio_button, this)
        findViewById<RadioButton>(R.id.radioButtonRB).setOnClickListener {
            onUserClickByCheck(true)
        }
        findViewById<LinearLayout>(R.id.container).onClick {
            onUserClickByCheck(true)
        }

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.StyledRadioButton)
        // Attributes are read by their position in the StyledRadioButton styleable array.
        this.text = attributes.getString(2)
        this.disabled = attributes.getBoolean(0, false)
        this.drawBoldOnSelection = attributes.getBoolean(1, false)
        this.textSize = attributes.getDimension(3, getDefaultTextSize())
        attributes.recycle()

        // Each inner view gets a unique id so several instances can share a hierarchy. This runs
        // after the attribute setters; the views stay reachable through radioButtonRB and textTV.
        radioButtonRB.id = View.generateViewId()
        textTV.id = View.generateViewId()
        findViewById<LinearLayout>(R.id.container).id = View.generateViewId()

    }

    fun getText(): TextView = textTV

    private fun updateView() {
        radioButtonRB.isChecked = checkedState
        // For example, with drawBoldOnSelection false the label stays medium even when checked; on
        // older APIs both fonts are null and nothing changes.
        val newFont = if (drawBoldOnSelection && checkedState) bold else noraml
        newFont?.let {
            textTV.typeface = it
        }
    }

    private fun onUserClickByCheck(value: Boolean) {
        // Tapping an already checked button still reports true again.
        checkedState = value
        onClickListener?.invoke(value)
    }

    /**
     * Throws when the context or its resources are missing, rather than falling back to a size.
     */
    private fun getDefaultTextSize(): Float = context?.resources?.getDimension(R.dimen.default_radio_button_text_size) ?: throw NullPointerException()

    private fun onDisabledChanged(disabled: Boolean) {
        textTV.isEnabled = !disabled
        radioButtonRB.isEnabled = !disabled
    }

}
