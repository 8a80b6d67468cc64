/*
 * Shows a horizontal bar with a title text view and a close button inflated from a layout,
 * separated by a divider drawable. Taps on the close button go to an optional callback, and
 * setting text updates the title view. The constructor that takes attributes also reads an initial
 * title from the styled attributes.
 */
package com.briritia.farfor.utils.view.app_bar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.view_application_bar_titled.view.*
import me.pelmetia.extension.onClick
import ru.farfor.R

class TitledApplicationBarView : LinearLayout {
    var onCloseButtonClicked: (() -> Unit)? = null

    var text: String? = null
        set(value) {
            field = value
            // The setter writes straight to the inflated title view, so it may only be used after
            // the layout has been inflated.
            titled_application_bar_title_tv.text = value
        }

    constructor(context: Context?) : super(context) {
        View.inflate(this.context, R.layout.view_application_bar_titled, this)
        // Each instance gets new ids from generateViewId, so several bars in one hierarchy do not
        // share the layout's ids.
        titled_application_bar_title_tv.id = View.generateViewId()
        titled_application_bar_close_bt.id = View.generateViewId()

        orientation = LinearLayout.HORIZONTAL
        showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        dividerDrawable =
            ContextCompat.getDrawable(this.context, R.drawable.linear_layout_separator)
        titled_application_bar_close_bt?.onClick {
            // The callback is read at tap time, so assigning it after construction still works,
            // and a null callback makes taps do nothing.
            onCloseButtonClicked?.invoke()
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(this.context, R.layout.view_application_bar_titled, this)

        titled_application_bar_title_tv.id = View.generateViewId()
        titled_application_bar_close_bt.id = View.generateViewId()
        orientation = LinearLayout.HORIZONTAL
        showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        dividerDrawable =
            ContextCompat.getDrawable(this.context, R.drawable.linear_layout_separator)

        titled_application_bar_close_bt?.onClick {
            onCloseButtonClicked?.invoke()
        }

        if (attrs != null) {
            val a =
                context!!.obtainStyledAttributes(attrs, R.styleable.TitledApplicationBarView)
            // Index 0 is the first attribute of the styleable. A missing attribute gives null, and
            // assigning it through the setter updates the view.
            text = a.getString(0)
            a.recycle()
        }
    }
}
