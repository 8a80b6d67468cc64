/*
 * A RelativeLayout that inflates an alert layout holding a text view and an optional left image,
 * taken from the first AlertTextView styleable attribute. It can show or hide itself at once or
 * through a ViewHeightAnimation with a duration argument of 100. An animation stored under the
 * view_visibility_animation tag is checked first, so repeated requests in the same direction are
 * skipped. Before expanding, the view is measured without constraints to get the target height.
 */
package com.briritia.farfor.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.briritia.farfor.mvp.promotions.adapter.animation.ViewHeightAnimation
import kotlinx.android.synthetic.main.component_alert_message.view.*
import me.pelmetia.extension.visibleOrGone
import ru.farfor.R

class AlertTextView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    var image: Drawable? = null
        set(value) {
            field = value
            leftImage.setImageDrawable(value)
            leftImage.visibleOrGone(value != null)
        }

    init {
        inflate(context, R.layout.component_alert_message, this)
        // Generated ids stop several instances in one hierarchy from sharing child ids.
        alertTextView.id = View.generateViewId()
        leftImage.id = View.generateViewId()
        attrs.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.AlertTextView)
            // Index 0 is the styleable's first attribute. Going through the image setter also
            // shows or hides leftImage, and the array is recycled right after.
            image = ta.getDrawable(0)
            ta.recycle()
        }
    }

    fun setText(text: String) {
        alertTextView.setText(text)
    }

    fun setVisibilityAnimated(show: Boolean, smooth: Boolean) {
        setVisibilityOfAlert(show, smooth, this)
    }

    private fun setVisibilityOfAlert(visible: Boolean, withAnimation: Boolean, view: View) {
        // If the tagged animation already heads toward the requested state, for example EXPAND
        // while visible is true, nothing is started.
        val anim = view.getTag(R.id.view_visibility_animation)
        if (anim is ViewHeightAnimation) {
            val viewType = anim.viewType
            if (viewType == ViewHeightAnimation.EXPAND && visible) {
                return
            }
            if (viewType == ViewHeightAnimation.COLLAPSE && !visible) {
                return
            }
        }
        if (!withAnimation) {
            view.visibleOrGone(visible)
        } else {
            // Only a real change is animated, either VISIBLE to hidden or GONE to shown, so an
            // INVISIBLE view is left as it is.
            if (view.visibility == View.VISIBLE && !visible || view.visibility == View.GONE && visible) {
                if (!visible) {
                    val collapseAnimation = ViewHeightAnimation(view, 100, ViewHeightAnimation.COLLAPSE)
                    view.startAnimation(collapseAnimation)
                } else {
                    val expandAnimation = ViewHeightAnimation(view, 100, ViewHeightAnimation.EXPAND)
                    expandAnimation.height = calcSizeOfView(view)
                    view.startAnimation(expandAnimation)
                }
            }
        }
    }


    fun calcSizeOfView(view: View): Int {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        return view.measuredHeight
    }
}
