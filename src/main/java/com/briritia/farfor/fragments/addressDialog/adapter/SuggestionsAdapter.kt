/*
 * Feeds StreetVM suggestions to an auto-complete style list. setItems replaces the adapter's
 * contents, and the filter hands back that same list on every query, so the view shows whatever
 * was last set rather than matching typed text itself.
 */
package com.briritia.farfor.fragments.addressDialog.adapter

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

import com.briritia.farfor.mvp.checkout.fragments.model.StreetVM
import com.briritia.farfor.utils.SafeLog

import ru.farfor.R

class SuggestionsAdapter(context: Context, private val  objects: ArrayList<StreetVM> = ArrayList<StreetVM>())
    : ArrayAdapter<StreetVM>(context, R.layout.item_textview, objects) {

    private val filter = KNoFilter()


    override fun getFilter(): Filter = filter

    // Passes the current items through unchanged, whatever the constraint
    private inner class KNoFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val results = FilterResults()
            SafeLog.d("SugesstionLog", "AdapterListSize: ${objects.size}")
            results.values = objects
            results.count = objects.size
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results != null && results.count > 0)
                notifyDataSetChanged()
        }
    }

    /**
     * clear and addAll act on the list given to ArrayAdapter, which is the same objects list the
     * filter reads.
     */
    fun setItems(list: List<StreetVM>) {
        clear()
        addAll(list)
        notifyDataSetChanged()
    }
}
