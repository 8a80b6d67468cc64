package com.briritia.farfor.mvp.location

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.briritia.farfor.utils.InputField

import ru.farfor.R

/**
 * Search field of the city screen: an icon on the left, the text, and on the right a button that
 * asks for the city by location, replaced by a spinner while showProgress is set.
 */
class CitySearchField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        LinearLayout(context, attrs), InputField {

    /**
     * The search icon shown on the left while no city is applied.
     */
    val defaultSearch: Drawable? = ContextCompat.getDrawable(context, R.drawable.menu_ic_search)

    private val leftImage = ImageView(context)
    private val button = ImageView(context)
    private val progress = ProgressBar(context)

    override val editText: EditText = EditText(context)

    var leftDrawable: Drawable? = defaultSearch
        set(value) {
            field = value
            leftImage.setImageDrawable(value)
        }

    /**
     * Replaces the locate button with a spinner while a location is being looked up.
     */
    var showProgress: Boolean = false
        set(value) {
            field = value
            button.visibility = if (value) View.GONE else View.VISIBLE
            progress.visibility = if (value) View.VISIBLE else View.GONE
        }

    private var onButtonClicked: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = (24 * resources.displayMetrics.density).toInt()

        leftImage.setImageDrawable(leftDrawable)
        addView(leftImage, LayoutParams(size, size))

        editText.setHint(R.string.menu_city_search_hint)
        editText.inputType = InputType.TYPE_CLASS_TEXT
        editText.setSingleLine()
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        val right = FrameLayout(context)
        button.setImageResource(R.drawable.menu_ic_gps)
        button.contentDescription = context.getString(R.string.menu_locate_me)
        button.setOnClickListener { onButtonClicked?.invoke() }
        right.addView(button, FrameLayout.LayoutParams(size, size))
        right.addView(progress, FrameLayout.LayoutParams(size, size))
        addView(right, LayoutParams(size, size))
        showProgress = false
    }

    fun setOnButtonClicked(listener: () -> Unit) {
        onButtonClicked = listener
    }
}
