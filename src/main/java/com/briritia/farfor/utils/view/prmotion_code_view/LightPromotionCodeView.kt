/*
 * A FrameLayout that inflates the light promotion-code layout and implements IPromotionCodeView by
 * writing each property into its child views. Text goes to the code label, and highligted switches
 * the label background between a highlight color and transparent. Unlike the dark variant, active
 * keeps one rounded background in both states. It changes only the text color and, on API 21+, the
 * elevation. The init block inflates before assigning active, because the setters need the
 * inflated children.
 */
package com.briritia.farfor.utils.view.prmotion_code_view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.view_promotion_code_light.view.*

import org.jetbrains.anko.setTextColorResource

import ru.farfor.R

class LightPromotionCodeView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet),
    IPromotionCodeView {

    override var text: String = ""
        set(value) {
            field = value
            promotion_code_code_tv.text = value
        }

    override var highligted: Boolean = false
        set(value) {
            field = value
            markTextFieldCopied(value)
        }

    override var active: Boolean = true
        set(value) {
            field = value
            // The background is the same drawable whether the view is active or not.
            val resIdBackground = R.drawable.rounded_text_view_background
            promotion_code_wrapper.setBackgroundResource(resIdBackground)
            val resIdTextColor = if (value) R.color.main_black_color else R.color.text_input_hint_color_search
            promotion_code_code_tv.setTextColorResource(resIdTextColor)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                promotion_code_wrapper.elevation = if (value) context.resources.getDimension(R.dimen.promotion_code_elevation) else 0f
        }

    init {
        inflate(context, R.layout.view_promotion_code_light, this)
        // Gives the label a generated unique id in place of the layout's fixed one.
        promotion_code_code_tv.id = View.generateViewId()
        // Assigning here runs the setter, which the field initializer does not, so the initial
        // styling is applied.
        active = true
    }

    private fun markTextFieldCopied(mark: Boolean) {
        val color = provideHiglidingColor(mark)
        promotion_code_code_tv.setBackgroundColor(color)
    }


    /**
     * Converts the color resource into the color int that setBackgroundColor expects.
     */
    private fun provideHiglidingColor(marked: Boolean): Int {
        val colorRes = if (marked) R.color.promotion_code_highlighting_color else R.color.transparent
        return ContextCompat.getColor(context, colorRes)
    }

}
