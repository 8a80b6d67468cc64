/*
 * A row with a label and an arrow that flips an open flag on each click. The arrow turns upside
 * down while the row is open, and each new state is reported to listener.
 */
package com.briritia.farfor.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.layout_more_button.view.*
import me.pelmetia.extension.onClick
import ru.farfor.R

class MoreButtonCustomView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    var isOpen = false
    var listener: ((Boolean) -> Unit)? = null

    init {
        inflate(context, R.layout.layout_more_button, this)

        val array = context.obtainStyledAttributes(attrs, R.styleable.MoreButtonCustomView)
        imageArrow.setImageDrawable(array.getDrawable(0))
        textTV.text = array.getString(2)
        // Styled attributes are read by index: 0 arrow drawable, 1 initial open state (closed by
        // default), 2 label.
        isOpen = array.getBoolean(1, false)
        setImageArrow(isOpen)
        onClick {
            onClicked()
        }
        array.recycle()

        textTV.id = View.generateViewId()
        imageArrow.id = View.generateViewId()
    }

    private fun setImageArrow(isOpen: Boolean) {
        imageArrow.rotation = if (isOpen) 180f else 0f
    }

    /**
     * Sets the state without calling listener, unlike a click.
     */
    fun initIsOpen(open: Boolean) {
        isOpen = open
        setImageArrow(isOpen)
    }


    private fun onClicked() {
        isOpen = !isOpen
        setImageArrow(isOpen)
        listener?.invoke(isOpen)
    }
}
