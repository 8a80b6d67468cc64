/*
 * LinearSnapHelper picks its target through findSnapView and asks calculateDistanceToFinalSnap how
 * far to scroll. Both are overridden to measure from the list's start edge, using an
 * OrientationHelper that matches the scrolling axis.
 */
package com.briritia.farfor.mvp.wok.wok_category_view

import android.view.View

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the item nearest the start of the list (after its padding) to that start, instead of to
 * the centre as LinearSnapHelper does.
 */
class FirstItemSnapHelper : LinearSnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            // Positive when the item starts after the start edge, so scrolling by it brings the
            // item's decorated start onto that edge; the other axis stays 0.
            out[0] = distanceToStart(targetView, helper(layoutManager))
        } else if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, helper(layoutManager))
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager.childCount == 0) return null
        val helper = helper(layoutManager)
        var closest: View? = null
        var closestDistance = Int.MAX_VALUE
        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            // The absolute value lets an item partly scrolled past the edge compete with one just
            // after it. For example, distances -30 and 50 pick the first. On a tie, the earlier
            // child is kept.
            val distance = Math.abs(distanceToStart(child, helper))
            if (distance < closestDistance) {
                closestDistance = distance
                closest = child
            }
        }
        return closest
    }

    private fun distanceToStart(targetView: View, helper: OrientationHelper): Int =
            helper.getDecoratedStart(targetView) - helper.startAfterPadding

    private fun helper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
            if (layoutManager.canScrollHorizontally()) OrientationHelper.createHorizontalHelper(layoutManager)
            else OrientationHelper.createVerticalHelper(layoutManager)
}
