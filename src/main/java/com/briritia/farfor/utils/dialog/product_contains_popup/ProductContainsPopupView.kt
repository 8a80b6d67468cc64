/*
 * A LinearLayout that inflates its own content into itself, relays clicks on its close image to
 * onClose, and writes the contains text into an inner TextView. Both constructors do the same
 * setup, so the view behaves the same whether it is built in code or from XML.
 */
package com.briritia.farfor.utils.dialog.product_contains_popup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import me.pelmetia.extension.onClick

import ru.farfor.R

class ProductContainsPopupView : LinearLayout, IProductContainsView {

    /**
     * The owning popup dialog sets this so that it dismisses itself. A click while it is null does
     * nothing.
     */
    var onClose: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.view_product_contains_arrow_left, this)
        findViewById<ImageView>(R.id.view_nutritional_values_view_close).onClick {
            onClose?.invoke()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.view_product_contains_arrow_left, this)
        findViewById<ImageView>(R.id.view_nutritional_values_view_close).onClick {
            onClose?.invoke()
        }

    }

    override fun setProductContainsText(text: String) {
        // Looks up the TextView on every call instead of keeping a reference.
        findViewById<TextView>(R.id.contains_tv).text = text
    }
}
