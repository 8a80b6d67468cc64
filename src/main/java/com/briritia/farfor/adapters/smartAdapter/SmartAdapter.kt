/*
 * Replaces SimpleAdapter's full redraw with a DiffUtil diff, so RecyclerView gets precise insert,
 * remove, move and change updates.
 */
package com.briritia.farfor.adapters.smartAdapter

import androidx.recyclerview.widget.DiffUtil

open class SmartAdapter<T : ISmartModel> : SimpleAdapter<T>() {

    override fun insertData(newList: List<T>) {
        // The diff has to be computed before items is overwritten. The updates are dispatched
        // after the swap so that rebinding reads the new list.
        val diffResult = DiffUtil.calculateDiff(DiffUtilCallback(items, newList))

        items.clear()
        items.addAll(newList)

        diffResult.dispatchUpdatesTo(this)
    }
}
