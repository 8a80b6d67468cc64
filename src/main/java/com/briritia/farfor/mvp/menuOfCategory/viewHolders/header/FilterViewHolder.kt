/*
 * Draws one selectable filter in the category header and reports taps on it. onBindViewHolder
 * stores the model and draws its name and selection, updateView redraws only the selection from
 * that stored model, and a tap hands the stored model to onClickCallback.
 */
package com.briritia.farfor.mvp.menuOfCategory.viewHolders.header

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.mvp.menuOfCategory.viewModels.FilterViewModel

import me.pelmetia.extension.visibleOrGone

import ru.farfor.R

class FilterViewHolder(parent: ViewGroup, val onClickCallback: (FilterViewModel) -> Unit) : AbstractViewHolder<FilterViewModel>(parent, VIEW_TYPE) {

    companion object {
        val VIEW_TYPE = R.layout.item_filters
    }

    init {
        itemView.setOnClickListener { onClick(it) }
    }

    /**
     * Read by updateView and onClick, which both do nothing while it is null.
     */
    var item: FilterViewModel? = null

    override fun onBindViewHolder(item: FilterViewModel) {
        super.onBindViewHolder(item)

        this.item = item

        itemView.findViewById<TextView>(R.id.text).text = item.name
        decorateViewDependOnSelection(item.selected)
    }

    fun updateView() {
        item?.let { decorateViewDependOnSelection(it.selected) }
    }

    /**
     * When selected, the image is shown and the text is enabled, but the container's selected
     * state is set to false. When unselected, all three are reversed.
     */
    private fun decorateViewDependOnSelection(selected: Boolean) {
        itemView.apply {
            findViewById<ImageView>(R.id.image).visibleOrGone(selected)
            findViewById<LinearLayout>(R.id.container).isSelected = !selected
            findViewById<TextView>(R.id.text).isEnabled = selected
        }
    }


    private fun onClick(view: View) {
        item?.let { onClickCallback.invoke(it) }
    }
}
