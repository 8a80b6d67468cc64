package com.briritia.farfor.adapters

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Grid lines between the cells of a grid list: every cell is given borderSize of room on its right
 * and bottom, and the border drawable is painted there.
 */
class StaggeredGridBorderDecoration(private val borderSize: Int, private val border: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, borderSize, borderSize)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            // right line, down to the corner shared with the bottom line
            val right = child.right + params.rightMargin
            border.setBounds(right, child.top, right + borderSize, child.bottom + params.bottomMargin + borderSize)
            border.draw(c)

            // bottom line
            val bottom = child.bottom + params.bottomMargin
            border.setBounds(child.left, bottom, right, bottom + borderSize)
            border.draw(c)
        }
    }
}
