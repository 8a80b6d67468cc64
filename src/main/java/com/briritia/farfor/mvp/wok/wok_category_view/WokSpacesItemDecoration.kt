/*
 * Adds horizontal gaps between carousel items. Each item gets half of a spacing dimension on each
 * side, except the last, which gets half on its left and nothing on its right.
 */
package com.briritia.farfor.mvp.wok.wok_category_view

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * spaceOffset is a dimension resource id, resolved to pixels once.
 */
class WokSpacesItemDecoration(context: Context, private val spaceOffset: Int) : RecyclerView.ItemDecoration() {

    private val space = context.resources.getDimensionPixelSize(spaceOffset)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With zero spacing, outRect is left untouched.
        if (space == 0) return
        val position = parent.getChildAdapterPosition(view)

        val isFirst = position == 0
        val isLast = (position == (parent.adapter?.itemCount ?: 0) - 1)

        val left: Int
        val right: Int

        when {
            isFirst -> {
                // Float division followed by truncation rounds down, just like integer division;
                // for example, a space of 9 gives 4 on each side.
                left = (space / 2.toFloat()).toInt()
                right = (space / 2.toFloat()).toInt()
            }
            isLast -> {
                left = (space / 2)
                right = 0
            }
            else -> {
                left = (space / 2.toFloat()).toInt()
                right = (space / 2.toFloat()).toInt()
            }
        }

        outRect.set(
                left,
                0,
                right,
                0
        )
    }
}
