/*
 * Adapts two item lists to DiffUtil by handing the identity and content checks to ISmartModel. A
 * pair where either side is not an ISmartModel never matches, so DiffUtil treats it as a removal
 * plus an insertion.
 */
package com.briritia.farfor.adapters.smartAdapter

import androidx.recyclerview.widget.DiffUtil

class DiffUtilCallback(val oldList: List<Any>, val newList: List<Any>) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return if (oldItem is ISmartModel && newItem is ISmartModel)
            oldItem.areItemsTheSame(newItem)
        else
            false
    }

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areContentsTheSame(oldItemIndex: Int, newIndex: Int): Boolean {
        val oldItem = oldList[oldItemIndex]
        val newItem = newList[newIndex]

        // DiffUtil asks this only for pairs that areItemsTheSame has already matched.
        return if (oldItem is ISmartModel && newItem is ISmartModel)
            oldItem.isContentsTheSame(newItem)
        else
            false
    }
}
