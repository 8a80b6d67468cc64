package com.briritia.farfor.utils.dialog.nutritional_values_dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ru.farfor.R

/**
 * A vertical compound view that inflates item_nutritional_value into itself. Setting lable or
 * value writes the text straight into nameTV or valueTV.
 */
class NutritionalValueView : LinearLayout {

    var lable: String? = null
        set(value) {
            field = value
            val nameTV = findViewById<TextView>(R.id.nameTV)
            nameTV.text = value
        }

    var value: String? = null
    set(value) {
        field = value
        val valueTV = findViewById<TextView>(R.id.valueTV)
        valueTV.text = value
    }

    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.item_nutritional_value, this)
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(getContext(), R.layout.item_nutritional_value, this)
        orientation = VERTICAL
        if (context != null && attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.NutritionalValueView)

            // Index 0 is the first attribute in the NutritionalValueView styleable, so the label
            // can be set from XML. Because it goes through the lable setter, nameTV updates right
            // away.
            lable = a.getString(0)

            // The TypedArray goes back to the system pool and must not be read after this.
            a.recycle()
        }
    }
}
