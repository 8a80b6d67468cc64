/*
 * Compound LinearLayout that inflates its own layout and mirrors the text property into its inner
 * text view. A click anywhere on the view invokes the optional listener.
 */
package com.briritia.farfor.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.component_cash_change.view.*
import me.pelmetia.extension.onClick
import ru.farfor.R

class ComponentCashChange @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private fun onClicked() {
        listener?.invoke()
    }

    init {
        inflate(context, R.layout.component_cash_change, this)
        onClick {
            onClicked()
        }
        // Gives each instance's inner text view a fresh id instead of the id from the shared
        // layout.
        textView.id = View.generateViewId()
    }

    var text: String = ""
        set(value) {
            field = value
            textView.text = value
        }

    var listener: (() -> Unit)? = null

}
