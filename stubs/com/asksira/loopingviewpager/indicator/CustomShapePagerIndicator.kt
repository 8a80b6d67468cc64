// Stand-in for LoopingViewPager's com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator (no registry serves
// the library). Written from the app's banner slider: a row of dots made by one delegate and a highlighter made by
// another that slides from dot to dot as the pager scrolls.
package com.asksira.loopingviewpager.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

open class CustomShapePagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var highlighterViewDelegate: ((highlighter: FrameLayout) -> View)? = null
    private var unselectedViewDelegate: ((container: LinearLayout) -> View)? = null
    private val dots = LinearLayout(context)
    private val highlighterFrame = FrameLayout(context)
    private var position = 0
    private var progress = 0f

    init {
        addView(dots, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(highlighterFrame, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setHighlighterViewDelegate(delegate: (highlighter: FrameLayout) -> View) {
        highlighterViewDelegate = delegate
    }

    fun setUnselectedViewDelegate(delegate: (container: LinearLayout) -> View) {
        unselectedViewDelegate = delegate
    }

    /** Rebuilds the dots for [count] pages. */
    fun updateIndicatorCounts(count: Int) {
        dots.removeAllViews()
        highlighterFrame.removeAllViews()
        val unselected = unselectedViewDelegate ?: return
        repeat(count) { dots.addView(unselected(dots)) }
        highlighterViewDelegate?.let { highlighterFrame.addView(it(highlighterFrame)) }
        onPageScrolled(0, 0f)
    }

    /** Moves the highlighter [progress] of the way from dot [position] to the next (the last one goes back to the first). */
    fun onPageScrolled(position: Int, progress: Float) {
        this.position = position
        this.progress = progress
        placeHighlighter()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        placeHighlighter()
    }

    private fun placeHighlighter() {
        val count = dots.childCount
        if (count == 0) return
        val from = dots.getChildAt(position.coerceIn(0, count - 1))
        val to = dots.getChildAt((position + 1) % count)
        highlighterFrame.translationX = from.left + (to.left - from.left) * progress
    }
}
