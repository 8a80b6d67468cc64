/*
 * Animates a TextView's height inside a LinearLayout by writing its layout params height on every
 * frame. EXPAND grows the height from 0 to mEndHeight; any other type shrinks it from mEndHeight
 * to 0. The target starts as the view's height at construction and can be replaced through the
 * height setter before the animation starts. The instance stores itself as the view's tag, and the
 * constructor fails if the layout params are not LinearLayout params.
 */
package com.briritia.farfor.utils

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import android.widget.TextView
import ru.farfor.R

class TextViewHeightAnimation(private val mView: TextView, duration: Int, private val mType: Int): Animation() {

    companion object {
        val EXPAND = 0
        var COLLAPSE = 1
            private set
    }

    private var mEndHeight: Int = 0
    var mLayoutParams: LinearLayout.LayoutParams
    /**
     * Reading gives the view's current height, while writing sets only the target height.
     */
    var height: Int
        get() {
            return mView.getHeight()
        }
        set(value) {
            mEndHeight = value
        }

    val viewType: Int
        get() {
            return mType
        }

    init {
        mView.setTag(R.id.view_visibility_animation, this)
        setDuration(duration.toLong())
        mEndHeight = mView.getHeight()
        mLayoutParams = mView.getLayoutParams() as LinearLayout.LayoutParams
        setAnimationListener(object: AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                if (mType == EXPAND) {
                    mLayoutParams.height = mEndHeight
                    mView.setMaxLines(Integer.MAX_VALUE)
                    mView.requestLayout()
                } else {
                    // A collapsed view keeps zero lines, so its text stays hidden after the last
                    // frame.
                    mView.setMaxLines(0)
                    mView.requestLayout()

                }

            }

            override fun onAnimationStart(animation: Animation?) {
                if (mType == EXPAND) {
                    mLayoutParams.height = 0
                } else {
                    // Collapsing starts from the view's current height, not from the target.
                    mLayoutParams.height = height
                }

                // All lines are allowed while animating so the growing height can reveal the full
                // text.
                mView.setMaxLines(Integer.MAX_VALUE)
            }
        })
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        super.applyTransformation(interpolatedTime, t)
        if (interpolatedTime <= 1.0) {
            if (mType == EXPAND) {
                // With mEndHeight 200 and interpolatedTime 0.25, an expand sets 50 and a collapse
                // sets 150.
                mLayoutParams.height = (mEndHeight * interpolatedTime).toInt()
            } else {
                mLayoutParams.height = (mEndHeight * (1 - interpolatedTime)).toInt()
            }
            mView.requestLayout()
            // The parent is laid out again so that neighbouring views follow the changing height.
            mView.getParent().requestLayout()
        }
    }
}
