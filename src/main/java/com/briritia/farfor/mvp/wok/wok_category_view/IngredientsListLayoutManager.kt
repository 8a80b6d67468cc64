/*
 * Arranges ingredients in a horizontal, non-reversed list and changes how smoothScrollToPosition
 * moves to a position, using a scroller that aligns the target with the start of the list.
 */
package com.briritia.farfor.mvp.wok.wok_category_view

import android.content.Context
import android.graphics.PointF
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class IngredientsListLayoutManager(val context: Context) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

    /**
     * The state argument is not used; each call makes a new scroller, and startSmoothScroll
     * replaces any scroll that is still running.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val smoothScroller = TopSnappedSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    private inner class TopSnappedSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return LinearSmoothScroller.SNAP_TO_START
        }

        /**
         * The direction comes from LinearLayoutManager, which here gives a horizontal vector:
         * negative if the target is before the first child shown, positive otherwise.
         */
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@IngredientsListLayoutManager.computeScrollVectorForPosition(targetPosition)
        }
    }
}
