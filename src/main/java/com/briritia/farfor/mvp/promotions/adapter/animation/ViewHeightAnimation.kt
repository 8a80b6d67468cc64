/*
 * Animates a View's height between zero and a target height by rewriting its LinearLayout params
 * on every frame. The constructor takes the view's current height as the target, stores itself as
 * a tag on the view and installs a listener. An EXPAND animation starts from 0 and ends at the
 * target. A COLLAPSE animation starts at the view's current height and sets the view to GONE at
 * the end.
 */
package com.briritia.farfor.mvp.promotions.adapter.animation

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout

import ru.farfor.R

/**
 * Задаёт анимацию открытия и закрытия view по высоте
 */
class ViewHeightAnimation(private val mView: View, duration: Int, private val mType: Int) : Animation() {
    private var mEndHeight: Int = 0
    var mLayoutParams: LinearLayout.LayoutParams

    /**
     * The getter reads the view's live height, but the setter changes only the animation's target,
     * so reading after a write need not return the written value.
     */
    var height: Int
        get() = mView.height
        set(height) {
            this.mEndHeight = height
        }

    val viewType: Int
        get() = mType

    init {
        mView.setTag(R.id.view_visibility_animation, this)

        setDuration(duration.toLong())
        height = mView.height
        // The view must sit in a LinearLayout, because any other layout params type makes this
        // cast throw.
        mLayoutParams = mView.layoutParams as LinearLayout.LayoutParams
        this.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
                if (mType == EXPAND) {
                    mLayoutParams.height = 0
                } else {
                    mLayoutParams.height = height

                }
                mView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(p0: Animation?) {
                if (mType == EXPAND) {
                    mLayoutParams.height = mEndHeight
                    mView.requestLayout()
                } else {
                    mView.visibility = View.GONE
                }
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        super.applyTransformation(interpolatedTime, t)
        if (interpolatedTime <= 1.0f) {
            if (mType == EXPAND) {
                mLayoutParams.height = (mEndHeight * interpolatedTime).toInt()
            } else {
                // For example, a COLLAPSE with a target of 200 at interpolatedTime 0.25 sets the
                // height to 150.
                mLayoutParams.height = (mEndHeight * (1 - interpolatedTime)).toInt()
            }
            mView.requestLayout()
            mView.parent.requestLayout()
        }
    }

    companion object {
        val EXPAND = 0
        val COLLAPSE = 1
    }
}
