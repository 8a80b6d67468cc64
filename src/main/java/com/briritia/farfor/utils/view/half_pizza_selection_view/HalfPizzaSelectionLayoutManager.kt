/*
 * Lays out a vertical list and reshapes its visible children after every layout pass and every
 * vertical scroll. Each child is scaled and faded by its distance from the list's vertical centre,
 * then shifted sideways according to side. Changing side reapplies the effect at once. The
 * onLayoutCompleted callback runs before the effect after each layout.
 */
package com.briritia.farfor.utils.view.half_pizza_selection_view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

class HalfPizzaSelectionLayoutManager(val context: Context) :
    LinearLayoutManager(context) {

    var side = PizzaSelectionSide.LEFT
        set(value) {
            val oldSide = field
            field = value
            // Only a real change of side reapplies the effect.
            if (oldSide != value) {
                setupScroll()
            }
        }

    var onLayoutCompleted: (() -> Unit)? = null

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        onLayoutCompleted?.invoke()
        setupScroll()
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        return if (orientation == VERTICAL) {
            val scrolled = super.scrollVerticallyBy(dy, recycler, state)
            setupScroll()
            scrolled
        } else {
            // With horizontal orientation nothing scrolls, and 0 is reported as consumed.
            0
        }
    }

    // Shrinks and fades children by their distance from the vertical center
    // and shifts them toward the selected side
    private fun setupScroll() {
        val mid = (height / 2.0f)

        val d0 = 0.0f
        // d1 is the distance at which shrinking stops, for example 0.8 × 500 = 400 px when height
        // is 1000.
        val d1 = mShrinkDistance * mid
        val s0 = 1.0f
        val s1 = 1.0f - mShrinkAmount

        var scaleOffset: Float

        for (i in 0 until (childCount)) {
            val child = getChildAt(i)
            val childMid: Float = (getDecoratedBottom(child!!) + getDecoratedTop(child)) / 2.0f
            val d = min(d1, abs(mid - childMid))

            scaleOffset = s1 - s0
            // A child whose centre is 200 px from the middle gets −0.3 × 200 / 400 = −0.15, so its
            // scale and alpha are 0.85. From 400 px outward the value stays at 0.7.
            scaleOffset = scaleOffset * (d - d0) / (d1 - d0)

            val scale = s0 + scaleOffset

            child.scaleX = scale
            child.scaleY = scale
            val alphaScale = s0 + scaleOffset
            child.alpha = alphaScale

            when (side) {
                // With width 200 and scale 0.85 the offset is (200 − 170) / 2 = 15. LEFT moves the
                // child 15 px right and RIGHT moves it 15 px left.
                PizzaSelectionSide.LEFT -> child.translationX = horisontalOffset(scale, child.width)
                PizzaSelectionSide.RIGHT -> child.translationX = -horisontalOffset(scale, child.width)
            }
        }
    }

    private val mShrinkAmount = 0.3f
    private val mShrinkDistance = 0.8f

    /**
     * This runs after mShrinkAmount and mShrinkDistance are set, because initializers run in
     * declaration order. With no children yet, the loop does nothing.
     */
    init {
        setupScroll()
    }

    private fun horisontalOffset(scale: Float, width: Int): Float {
        return (width.toFloat() - scale * width.toFloat()) / 2

    }
}
