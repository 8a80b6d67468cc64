/*
 * Chooses a RecyclerView layout for gifts by how many there are. Up to two sit centred in wrapping
 * flex rows, exactly three are spread edge to edge, and four or more go into a two-column grid.
 */
package com.briritia.farfor.utils

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

class GiftsLayoutManagerBuilder {

    companion object {
        fun getLinearLayout(context: Context, itemsCount: Int): RecyclerView.LayoutManager {
            return when {
                // Zero or negative counts also fall here and get the centred flex layout.
                itemsCount <= 2 -> {
                    val layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
                    layoutManager.justifyContent = JustifyContent.CENTER
                    layoutManager.alignItems = AlignItems.FLEX_START
                    layoutManager
                }
                itemsCount == 3 -> {
                    val layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
                    // SPACE_BETWEEN pushes the outer items to the edges and spreads the gaps
                    // evenly between them.
                    layoutManager.justifyContent = JustifyContent.SPACE_BETWEEN
                    layoutManager.alignItems = AlignItems.FLEX_START
                    layoutManager
                }
                else -> GridLayoutManager(context, 2)
            }
        }
    }
}
