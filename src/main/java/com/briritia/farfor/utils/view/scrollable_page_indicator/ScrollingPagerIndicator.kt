/*
 * Keeps itemCount and current in step with an attached RecyclerView. attachToRecyclerView
 * subscribes to its scrolling and to its adapter's data changes, and each of these calls update.
 * update recounts the items, finds the current child, then asks for a new measure and a redraw.
 * onMeasure sizes the view from itemCount, and onDraw centres the row of dots; until a list is
 * attached, itemCount is 0 and nothing is drawn.
 */
package com.briritia.farfor.utils.view.scrollable_page_indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.farfor.R

/**
 * Dots for the items of a RecyclerView, the current one highlighted. The current item is the one
 * nearest the list's centre, or, when a page offset is given, the one whose start is nearest that
 * offset. Dots are laid out along the longer side of this view.
 */
class ScrollingPagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    /**
     * Dot diameter and gap are 6 dp each: at density 2 that is 12 px, so five dots take 5*12 +
     * 4*12 = 108 px.
     */
    private val dotSize = 6 * density
    private val dotSpacing = 6 * density

    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.menu_accent) }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.menuSeparator) }

    private var recyclerView: RecyclerView? = null
    private var adapter: RecyclerView.Adapter<*>? = null
    /**
     * NO_OFFSET (-1) selects centre mode; any other value is a pixel position along the scroll
     * axis, measured from the list's start.
     */
    private var currentPageOffset = NO_OFFSET

    private var itemCount = 0
    /**
     * Index of the highlighted dot; it is kept between updates when no visible child can be
     * matched.
     */
    private var current = 0

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            update()
        }
    }

    /**
     * Full changes, insertions and removals trigger an update; range changes and moves are not
     * overridden here.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            update()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            update()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            update()
        }
    }

    /**
     * Follows the list and its current adapter; attaching again (e.g. after the adapter was
     * replaced) drops the previous subscriptions.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView, currentPageOffset: Int = NO_OFFSET) {
        // Unsubscribing first leaves one listener and one observer; the adapter unregistered is
        // the one stored at the previous attach.
        this.recyclerView?.removeOnScrollListener(scrollListener)
        adapter?.unregisterAdapterDataObserver(dataObserver)

        this.recyclerView = recyclerView
        this.currentPageOffset = currentPageOffset
        recyclerView.addOnScrollListener(scrollListener)
        // If the list has no adapter yet, none is observed and itemCount stays 0 until the list is
        // attached again.
        adapter = recyclerView.adapter?.also { it.registerAdapterDataObserver(dataObserver) }
        update()
    }

    private fun update() {
        val list = recyclerView ?: return
        itemCount = adapter?.itemCount ?: 0
        // When no visible child maps to an adapter position, the previous index is kept.
        current = findCurrentPosition(list) ?: current
        // Clamps after removals: with 3 items and current 5, current becomes 2; with 0 items, it
        // becomes 0.
        if (current >= itemCount) current = Math.max(0, itemCount - 1)
        // requestLayout is needed because the dot count changes the measured size; invalidate
        // repaints the highlight.
        requestLayout()
        invalidate()
    }

    private fun findCurrentPosition(list: RecyclerView): Int? {
        // Orientation comes from the layout manager; without one, the horizontal axis is used.
        val vertical = list.layoutManager?.canScrollVertically() == true
        // Example: a horizontal list 1080 px wide uses 540 without an offset; with an offset of 32
        // it uses 32.
        val reference = when {
            currentPageOffset != NO_OFFSET -> currentPageOffset
            vertical -> list.height / 2
            else -> list.width / 2
        }
        var best: View? = null
        var bestDistance = Int.MAX_VALUE
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i)
            val point = when {
                // With an offset, the child's leading edge is compared; otherwise its centre is,
                // so left 300 and right 700 give 500.
                currentPageOffset != NO_OFFSET -> if (vertical) child.top else child.left
                vertical -> (child.top + child.bottom) / 2
                else -> (child.left + child.right) / 2
            }
            val distance = Math.abs(point - reference)
            // Strict less-than keeps the first of two children at equal distance.
            if (distance < bestDistance) {
                bestDistance = distance
                best = child
            }
        }
        // A child being removed can report NO_POSITION, which also becomes null.
        return best?.let { list.getChildAdapterPosition(it) }?.takeIf { it != RecyclerView.NO_POSITION }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Dots plus the gaps between them; max(0, …) keeps an empty indicator at zero length
        // instead of minus one gap.
        val length = (itemCount * dotSize + Math.max(0, itemCount - 1) * dotSpacing).toInt()
        val thickness = dotSize.toInt()
        // resolveSize lets an exact or at-most spec from the parent override these wishes.
        setMeasuredDimension(
                resolveSize(length + paddingLeft + paddingRight, widthMeasureSpec),
                resolveSize(thickness + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (itemCount == 0) return
        // The layout direction follows this view's shape, not the list's orientation.
        val vertical = height > width
        val length = itemCount * dotSize + (itemCount - 1) * dotSpacing
        // Centres the row: a view 300 px wide holding 108 px of dots starts at (300 - 108) / 2 =
        // 96.
        val start = ((if (vertical) height else width) - length) / 2
        val across = (if (vertical) width else height) / 2f
        val radius = dotSize / 2
        for (i in 0 until itemCount) {
            // Centre of dot i: with 12 px dots and gaps, dot 2 sits at start + 2*24 + 6 = start +
            // 54.
            val along = start + i * (dotSize + dotSpacing) + radius
            val x = if (vertical) across else along
            val y = if (vertical) along else across
            canvas.drawCircle(x, y, radius, if (i == current) selectedPaint else paint)
        }
    }

    companion object {
        private const val NO_OFFSET = -1
    }
}
