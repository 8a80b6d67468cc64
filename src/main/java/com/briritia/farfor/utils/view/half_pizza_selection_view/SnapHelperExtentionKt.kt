/*
 * Extension that reports the adapter position of the view a SnapHelper currently snaps to, or
 * RecyclerView.NO_POSITION when no layout manager or snap view exists.
 */
@file:JvmName("SnapHelperExtentionKt")

package com.briritia.farfor.utils.view.half_pizza_selection_view

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION

    return layoutManager.getPosition(snapView)
}
