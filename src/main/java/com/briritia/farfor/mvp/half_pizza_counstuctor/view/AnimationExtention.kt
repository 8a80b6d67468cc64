/*
 * Sets a TextView's text either at once or through two chained AnimationHelper.change calls. The
 * running animator is kept in a view tag, so the next call cancels it first.
 */
package com.briritia.farfor.mvp.half_pizza_counstuctor.view

import android.animation.ValueAnimator
import android.widget.TextView
import ru.farfor.R

fun TextView.setTextWithAlphaAnimation(text: String?, animated: Boolean) {

    fun getVisibilityAnimation(): ValueAnimator? {
        val animation: Any? = getTag(R.id.text_view_animation)
        return animation as? ValueAnimator
    }

    fun setVisibilityAnimator(animator: ValueAnimator?) {
        setTag(R.id.text_view_animation, animator)
    }

    getVisibilityAnimation()?.cancel()

    if (animated) {
        // The first change runs with false. Its callback swaps the text and starts a second change
        // with true, and that second animator replaces the tag so a later cancel reaches whichever
        // phase is running.
        val animator = AnimationHelper.change(this, false) {
            this.text = text ?: ""
            val animator = AnimationHelper.change(this, true) {
            }
            setVisibilityAnimator(animator)
        }
        setVisibilityAnimator(animator)
    } else {
        // Full opacity is set so an immediate update is visible whatever state a cancelled
        // animator left behind.
        this.alpha = 1f
        this.text = text ?: ""
    }
}
