/*
 * LinearLayout button that inflates a fixed layout and exposes its price label as a String
 * property. The property reads and writes the TextView directly, so the view's text is the only
 * state. The TextView is looked up again on every access.
 */
package com.briritia.farfor.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.briritia.farfor.mvp.half_pizza_counstuctor.view.setTextWithAlphaAnimation
import ru.farfor.R

class AddToBasketWithPriceButton : LinearLayout {

    var price: String
        get() {
            return findViewById<TextView>(R.id.price_tv).text.toString()
        }
        set(value) {
            findViewById<TextView>(R.id.price_tv).text = value
        }

    /**
     * Skips the update when the label already shows newPrice, so repeated calls with the same
     * price do not replay the animation. The animated flag is passed on to
     * setTextWithAlphaAnimation.
     */
    fun setPriceWithAnimation(newPrice: String, animated: Boolean) {
        if (price != newPrice) {
            findViewById<TextView>(R.id.price_tv).setTextWithAlphaAnimation(newPrice, animated)
        }
    }

    // For creating using xml
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflate(context, R.layout.view_button_add_to_basket_with_price, this)
        initialize(context, attributeSet)
    }

    // For creating programmatically
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_button_add_to_basket_with_price, this)
        initialize(context, null)
    }

    private fun initialize(context: Context, attributeSet: AttributeSet?) {
        // Attributes exist only when the view is created from XML; the programmatic constructor
        // passes null and skips this.
        attributeSet?.let {
            applyAttributeSet(it)
        }
    }

    private fun applyAttributeSet(attributeSet: AttributeSet) {
    }

}
