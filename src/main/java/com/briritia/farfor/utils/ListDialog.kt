/*
 * Shows a dialog that lists the given items as radio-button rows, each labelled by getName, with
 * the row equal to selected checked in advance. Building the object shows the dialog at once, and
 * picking a row passes that row's item to onResult and closes the dialog.
 */
package com.briritia.farfor.utils

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.briritia.farfor.adapters.selectorAdapter.RadioButtonAdapter
import com.briritia.farfor.adapters.selectorAdapter.RadioButtonItem
import kotlinx.android.synthetic.main.dialog_list_layout.view.*
import ru.farfor.R

class ListDialog<T>(
    val context: Context,
    val list: List<T>,
    val onResult: (T) -> Unit,
    val getName: (T) -> String,
    val selected: T? = null
) {

    /**
     * Holds the most recently shown dialog; each newShow call replaces it, so dismiss closes only
     * the latest one.
     */
    lateinit var dialog: AlertDialog

    init {
        newShow(selected)
    }

    fun newShow(selected: T?) {
        val builder = AlertDialog.Builder(context)
        val itemsList = list.map { RadioButtonItem(getName(it)).apply { tag = it } }
        itemsList.forEach {
            // Uses ==, so with selected null no row is checked unless the list holds a null item.
            if (it.tag == selected) {
                it.selected = true
            }
        }

        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.dialog_list_layout, null)

        val adapter = RadioButtonAdapter().apply {
            insertData(itemsList)
        }
        view.listRV.apply {
            this.adapter = adapter
            this.layoutManager = LinearLayoutManager(context)
            addItemDecoration(ItemDecorationBuilder.getLineItemDecoration(context, 1))
            addItemDecoration(ItemDecorationBuilder.getSpaceItemDecoration(context))
        }

        builder.setView(view)
        val dialog = builder.create()
        this.dialog = dialog
        // The tag holds the original item, so casting it back to T recovers the item that was
        // picked.
        adapter.onSelectCallbackk = {
            @Suppress("UNCHECKED_CAST")
            onResult(it.tag as T)
            dialog.dismiss()
        }
        dialog.show()

    }

    fun dismiss() {
        dialog.dismiss()
    }
}
