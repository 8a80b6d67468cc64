/*
 * Keeps a list of checkable items as a single-choice list: assigning list leaves at most the first
 * checked item checked, select checks one item after clearing the rest, and both publish an Event
 * naming this helper on onListChanged.
 */
package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.helpers

import com.briritia.farfor.utils.CheckableDialog
import com.briritia.farfor.utils.ObservableObjectNew

class ComboBoxListHelper<T : CheckableDialog.ChecableItem> {
    var list: List<T>? = null
        get() = field
        set(value) {
            field = value
            value?.let {
                notmilizeList(it)
            }
            // Fires even when the list is set to null.
            onListChanged.setObject(Event(this))
        }

    // Leaves only the first checked item checked
    private fun notmilizeList(list: List<T>) {
        // With no checked item the list is left unchanged; e.g. flags false, true, true become
        // false, true, false.
        var firstCheck = list.indexOfFirst { it.checked }.takeIf { it >= 0 } ?: return
        list.forEachIndexed { index, time ->
            if (index > firstCheck) {
                time.checked = false
            }
        }
    }

    fun select(item: T?) {
        list?.forEach {
            it.checked = false
        }
        item?.checked = true
        onListChanged.setObject(Event(this))
    }

    var onListChanged = ObservableObjectNew<Event?>(null)

    inner class Event(
            val sender: ComboBoxListHelper<T>
    )
}
