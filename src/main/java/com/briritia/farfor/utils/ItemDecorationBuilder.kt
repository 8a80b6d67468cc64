/*
 * Builds RecyclerView decorations from app resources: line dividers drawn with the line_divider
 * drawable, and spacing sized from dimension resources. applyItemDecoratorToRecyclerView combines
 * both, adding side spacing and then a vertical divider that also shows after the last item.
 */
package com.briritia.farfor.utils

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.briritia.farfor.adapters.SpacesItemDecoration
import ru.farfor.R

class ItemDecorationBuilder {

    companion object {
        fun getLineItemDecoration(context: Context, showInLastItem: Boolean = false): RecyclerView.ItemDecoration {
            // Orientation 1 equals RecyclerView.VERTICAL. A missing line_divider drawable throws
            // NullPointerException instead of building a divider without one.
            val dividerItemDecoration = DividerItemDecoration(context, 1, showInLastItem)
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.line_divider) ?: throw NullPointerException())
            return dividerItemDecoration
        }

        fun getLineItemDecoration(context: Context, orientation: Int, showInLastItem: Boolean = false): RecyclerView.ItemDecoration {
            val dividerItemDecoration = DividerItemDecoration(context, orientation, showInLastItem)
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.line_divider) ?: throw NullPointerException())
            return dividerItemDecoration
        }

        fun getSpaceItemDecoration(context: Context): RecyclerView.ItemDecoration {
            // getDimension gives float pixels and toInt truncates, so 12.6px becomes 12.
            return SpacesItemDecoration(
                context.resources.getDimension(R.dimen.list_space_left_and_right).toInt(),
                context.resources.getDimension(R.dimen.list_space_top_and_bottom).toInt()
            )
        }

        fun getSpaceItemDecorationSmall(context: Context): RecyclerView.ItemDecoration {
            return SpacesItemDecoration(
                context.resources.getDimension(R.dimen.list_space_left_and_right).toInt(),
                context.resources.getDimension(R.dimen.list_space_vertical_small).toInt()
            )
        }

        /**
         * dimenSize must be a dimension resource id, not a pixel count, and the horizontal spacing
         * is zero.
         */
        fun getVerticalSpaceItemDecoration(context: Context, dimenSize: Int): RecyclerView.ItemDecoration {
            return SpacesItemDecoration(
                0,
                context.resources.getDimension(dimenSize).toInt()
            )
        }

        fun applyItemDecoratorToRecyclerView(context: Context, recyclerView: RecyclerView) {
            // Side spacing only: zero replaces the top-and-bottom value.
            recyclerView.addItemDecoration(
                SpacesItemDecoration(
                    context.resources.getDimension(R.dimen.list_space_left_and_right).toInt(),
                    0
                )
            )
            // Passing true sets showInLastItem, so the divider also shows after the final row.
            recyclerView.addItemDecoration(
                ItemDecorationBuilder.getLineItemDecoration(
                    context,
                    RecyclerView.VERTICAL,
                    true
                )
            )
        }
    }
}
