/*
 * Builds a row view that inflates its own layout of main text, secondary text and icon. Values
 * come from XML attributes or from its properties, which write through to the cached children.
 * After inflation the children get freshly generated ids, so several rows in one parent don't
 * share ids, and the children are reached only through the cached fields. Padding and the theme's
 * selectableItemBackground are applied in code.
 */
package com.briritia.farfor.utils.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import org.jetbrains.anko.dimen
import ru.farfor.R

class NavigationButtonView : LinearLayout {

    // Child views are kept here because their ids are replaced after inflation
    private lateinit var mainText: TextView
    private lateinit var additionalText: TextView
    private lateinit var itemIcon: ImageView

    var imageResource: Int? = null
        @DrawableRes
        set(value) {
            field = value
            // An id equal to NO_VALUE, which comes from a missing XML attribute, is ignored and
            // leaves the current drawable in place.
            val cleanValue = checkOnNoValue(value)
            cleanValue?.let {
                itemIcon.setImageDrawable(ContextCompat.getDrawable(context, cleanValue))
            }
        }
    var text: String? = null
        set(value) {
            field = value
            mainText.text = value
        }
    var secondaryText: String? = null
        set(value) {
            field = value
            additionalText.text = value
        }

    private val NO_VALUE = -1

    constructor(context: Context) : super(context) {
        inflateView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflateView()
        // Without attributes, the row keeps its empty defaults.
        if (context == null || attrs == null) return
        val array = context.obtainStyledAttributes(attrs, R.styleable.NavigationButtonView)

        // Index 2 feeds the main text, 1 the secondary text and 0 the icon, with NO_VALUE when the
        // icon attribute is absent.
        text = array.getString(2)
        secondaryText = array.getString(1)
        imageResource = array.getResourceId(0, NO_VALUE)

        array.recycle()
    }

    private fun inflateView() {
        View.inflate(context, R.layout.item_navigation_button_row, this)

        mainText = findViewById(R.id.mainText)
        additionalText = findViewById(R.id.additionalText)
        itemIcon = findViewById(R.id.itemIcon)

        // Lookups must happen before this point, because the layout ids are gone afterwards.
        mainText.id = View.generateViewId()
        additionalText.id = View.generateViewId()
        itemIcon.id = View.generateViewId()

        setPadding(context.dimen(R.dimen.screen_padding_right), context.dimen(R.dimen.screen_padding_top_and_bottom_small),
                context.dimen(R.dimen.screen_padding_right), context.dimen(R.dimen.screen_padding_top_and_bottom_small))

        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        setBackgroundResource(outValue.resourceId)
    }

    /**
     * transforms a value if it is equal to NO_VALUE into null
     */
    private fun checkOnNoValue(value: Int?): Int? {
        if (value != null && value == NO_VALUE) return null
        return value
    }
}
