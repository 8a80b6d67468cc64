/*
 * Builds the header of a category menu: its title, a collapsible row of filter views and a
 * pizza-from-halves button. Binding a new model rebuilds one FilterViewHolder per filter, keeps
 * them by filter id, and hooks callbacks on the model so later changes redraw only what changed.
 * Each callback first checks that the model it receives is still the one held, so a recycled
 * holder ignores models it no longer shows.
 */
package com.briritia.farfor.mvp.menuOfCategory.viewHolders.header

import android.view.View
import android.view.ViewGroup

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.mvp.menuOfCategory.viewModels.FilterViewModel
import com.briritia.farfor.mvp.menuOfCategory.viewModels.HeaderViewModel

import kotlinx.android.synthetic.main.item_menu_of_category_header.view.*

import me.pelmetia.extension.visibleOrGone
import me.pelmetia.extension.onClick

import org.jetbrains.anko.setTextResource

import ru.farfor.R

class HeaderViewHolder(parent: ViewGroup) : AbstractViewHolder<HeaderViewModel>(parent, VIEW) {

    private var emptyViewVisibility = false
    private var item : HeaderViewModel? = null
    private val filterSet: HashMap<String, FilterViewHolder> = HashMap()
    /**
     * Placeholder kept after the filter views; forceAnimation flips its visibility.
     */
    private val emptyView = View(itemView.context!!)

    companion object {
        val VIEW = R.layout.item_menu_of_category_header
    }

    override fun onBindViewHolder(item: HeaderViewModel) {
        // Applied on every bind, even when the same model comes back and the identity check below
        // skips the rest.
        setFiltersVisibility(item.filterOpened)
        if (item === this.item) return
        this.item = item
        this.item = item
        itemView.apply {
            insertNewFilters(item.filters)
            showChanges(item.filters)
            menuTitle.text = item.title
            // Visibility or selection changes only update the existing filter views, while
            // onHardFilterChanged rebuilds them from the new list.
            item.onFilterVisibiltyChanged = {
                if (it === this@HeaderViewHolder.item) {
                    showChanges(item.filters)
                }
            }
            item.onHardFilterChanged = {
                if (it === this@HeaderViewHolder.item) {
                    insertNewFilters(it.filters)
                }
            }
            item.onViewChanged = {
                if (it === this@HeaderViewHolder.item) {
                    updateOthers(it)
                }
            }
            build_pizza_from_half_parts_container.visibleOrGone(item.buildPizzaButtonVisible)
            build_pizza_from_half_parts_bt.onClick {
                item.onBuildPizzaFromHalfPartsClicked?.invoke()
            }
        }
    }

    init {
        with(itemView) {
            filter_visibility_bar.onClick {
                // A tap flips filterOpened on the held model; with no model bound, nothing is
                // assigned.
                item?.filterOpened = !(item?.filterOpened ?: false)
            }
        }
    }

    private fun updateOthers(item: HeaderViewModel) {
        setFiltersVisibility(item.filterOpened)
        itemView.menuTitle.text = item.title
        itemView.build_pizza_from_half_parts_container.visibleOrGone(item.buildPizzaButtonVisible)
    }

    private fun setFiltersVisibility(show: Boolean) {
        itemView.apply {
            // For example, show true turns the arrow 180 degrees, shows the wrapper and sets the
            // label to hide_filters.
            filter_arrow.rotation = if (show) 180f else 0f
            filtersWrapper.visibleOrGone(show)
            filter_text_tv.setTextResource(if (show) R.string.hide_filters else R.string.show_filters)
        }
    }

    private fun insertNewFilters(filterModels: List<FilterViewModel>) {
        itemView.apply {
            // The bar is hidden for an empty list. Old views and map entries are cleared so only
            // the new filters remain. If two filters share an id, both views are added but the map
            // keeps only the later one.
            filter_visibility_bar.visibleOrGone(filterModels.isNotEmpty())
            filtersWrapper.removeAllViews()
            filterSet.clear()
            for (model in filterModels) {
                val holder = FilterViewHolder(filtersWrapper) { item?.onFilterSelected?.invoke(it) }
                holder.onBindViewHolder(model)
                filtersWrapper.addView(holder.itemView)
                filterSet[model.id] = holder
            }
            // Appended last so it always follows every filter view.
            filtersWrapper.addView(emptyView)
        }
    }

    private fun showChanges(list: List<FilterViewModel>) {
        for (model in list) {
            filterSet[model.id]?.apply {
                updateView()
                itemView.apply {
                    visibleOrGone(model.visible)
                }
            }
        }
        forceAnimation()
    }

    // Toggles the trailing placeholder view so the filter container re-lays out
    private fun forceAnimation() {
        emptyViewVisibility = !emptyViewVisibility
        emptyView.visibleOrGone(emptyViewVisibility)
    }
}
