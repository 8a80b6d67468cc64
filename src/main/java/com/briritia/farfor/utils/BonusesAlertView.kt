/*
 * Alert view that inflates bonuses_alert, and its text and color setters write straight into the
 * alertText child. The constructor reads the text, the animation flag and the color from XML
 * attributes, then recycles the TypedArray. Setting the view to VISIBLE replays vibreate_animation
 * when showAnimatoon is true.
 */
package com.briritia.farfor.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import ru.farfor.R

class BonusesAlertView : RelativeLayout {
    var text: String = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.alertText).text = value
        }

    var showAnimatoon = true
    /**
     * The initializer runs before the constructor body and resolves the default color from
     * context. Kotlin does not call the setter for this initial value.
     */
    var textColor = getDefaultTextColorValue()
        set(value) {
            field = value
            findViewById<TextView>(R.id.alertText).setTextColor(value)
        }

    get() {
        return field
    }

    /**
     * The properties are assigned after inflate because their setters look up alertText.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.bonuses_alert, this)
        val arr = context.obtainStyledAttributes(attrs, R.styleable.BonusesAlertView)
        text = arr.getString(R.styleable.BonusesAlertView_text) ?: ""
        showAnimatoon = arr.getBoolean(R.styleable.BonusesAlertView_showAnimatoon, true)
        textColor = arr.getColor(R.styleable.BonusesAlertView_setTextColor, getDefaultTextColorValue())

        arr.recycle()
    }

    fun getDefaultTextColorValue() = ContextCompat.getColor(context, getDefaultTextColorRes())

    fun setTextColorRes(colorRes: Int) {
        textColor = ContextCompat.getColor(context, colorRes)
    }

    @ColorRes
    open fun getDefaultTextColorRes() = R.color.default_text_color

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        if(visibility == View.VISIBLE &&  showAnimatoon) {
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.vibreate_animation))
        }
    }
}
