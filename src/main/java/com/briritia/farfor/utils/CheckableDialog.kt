/*
 * Shows an AlertDialog that lists items as radio buttons: tapping a row passes that item to the
 * callback and closes the dialog. showDialog inflates the dialog layout and fills an ArrayAdapter
 * whose rows show each item's toString text and checked flag. It then shows the dialog, sets the
 * title and adapter, and scrolls the list to the first checked item. Items must implement
 * ChecableItem so their checked flag can be read.
 */
package com.briritia.farfor.utils

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import ru.farfor.R

class CheckableDialog<T : CheckableDialog.ChecableItem>(val context: Context) {

    fun build() {
    }

    fun showDialog(title: String, list: List<T>, onSelect: (T) -> Unit) {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val builder = AlertDialog.Builder(context)

        val view: View = inflater.inflate(R.layout.dialog_select_time, null)
        builder.setView(view)

        // Declared before the adapter so the row click handlers can capture it; it is assigned
        // only once the dialog is shown, before any row can be tapped.
        var alertDialog: AlertDialog? = null
        val adapter = object : ArrayAdapter<T>(context, R.layout.item_time_selection) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // Reuses a recycled row when the list passes one in, and inflates a new row only
                // otherwise.
                val rowView = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_time_selection, parent, false)
                getItem(position)?.let { item ->
                    rowView.findViewById<StyledRadioButton?>(R.id.radioButton)?.text = item.toString()
                    rowView.findViewById<StyledRadioButton?>(R.id.radioButton)?.checkedState = item.checked
                    rowView.findViewById<StyledRadioButton?>(R.id.radioButton)?.onClickListener = {
                        onSelect(item)
                        alertDialog?.dismiss()
                    }
                }
                return rowView
            }
        }

        list.forEach { item ->
            adapter.add(item)
        }
        // Index of the first checked item, or -1 when none is checked; for checked flags [false,
        // true, true] this gives 1.
        val checked = list.indexOf(list.firstOrNull { it.checked })
        alertDialog = builder.show()

        val listView: ListView = view.findViewById(R.id.dialogListView)
        val titleText: TextView = view.findViewById(R.id.dialog)
        titleText.text = title
        listView.adapter = adapter
        listView.setSelection(checked)
    }

    interface ChecableItem {
        var checked: Boolean
    }
}
