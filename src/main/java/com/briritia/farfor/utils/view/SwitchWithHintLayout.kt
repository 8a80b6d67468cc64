/*
 * Wraps an existing view as a yes/no choice with a hint label. The boolean isChecked maps to
 * selection key 1 or 0, and user selections are reported back as a boolean through onItemChanged.
 */
package com.briritia.farfor.utils.view

import android.view.View
import android.widget.TextView

import com.briritia.farfor.utils.view.variantSwitch.SettingSwitchSelection

import ru.farfor.R

class SwitchWithHintLayout(val view: View) {
    private var NOT_SELECTED = 0
    private val SELECTED = 1
    val drinkVolumeSelectionView = SettingSwitchSelection(view.findViewById(R.id.switchLayout))

    var isChecked = false
        set(value) {
            field = value
            setupSelection(field)
        }
    var onItemChanged: ((Boolean) -> Unit)? = null
    var hint: String = ""
        set(value) {
            field = value
            view.findViewById<TextView>(R.id.hintTextView).text = field
        }

    init {
        // Yes is keyed 1 and listed first, and no is keyed 0.
        drinkVolumeSelectionView.setupItems(listOf(
                Pair(SELECTED, getString(R.string.yes)),
                Pair(NOT_SELECTED, getString(R.string.no))
        ))
        // This goes through the setter, so the selector starts on "no" before any listener is
        // attached.
        isChecked = false
        // The callback converts the selected key back to a boolean, so only key 1 yields true.
        drinkVolumeSelectionView.onItemSelected = {
            onItemChanged?.invoke(it == SELECTED)
        }
    }

    fun getString(id: Int): String {
        return view.context.getString(id)
    }

    private fun setupSelection(checked: Boolean) {
        val index = if (checked) SELECTED else NOT_SELECTED
        drinkVolumeSelectionView.setSelected(index)
    }
}
