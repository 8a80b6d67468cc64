/*
 * Holds the state of a list header: a title, flags for an open filter and a visible build-pizza
 * button, and a list of filters. Each of the three property setters stores its value and then
 * fires onViewChanged with this model. hardUpdateFilters replaces the whole filter list and fires
 * onHardFilterChanged instead, so an observer can tell the two kinds of change apart.
 */
package com.briritia.farfor.mvp.menuOfCategory.viewModels

import com.briritia.farfor.adapters.smartAdapter.ISmartModel

class HeaderViewModel : ISmartModel {

  val filters = ArrayList<FilterViewModel>()

  var onBuildPizzaFromHalfPartsClicked: (() -> Unit)? = null
  var title: String = ""
    set(value) {
      field = value
      onViewChanged?.invoke(this)
    }

  var filterOpened: Boolean = false
    set(value) {
      field = value
      onViewChanged?.invoke(this)
    }


  var buildPizzaButtonVisible: Boolean = false
    set(value) {
      field = value
      onViewChanged?.invoke(this)
    }

  fun hardUpdateFilters(list: List<FilterViewModel>) {
    this.filters.clear()
    this.filters.addAll(list)
    onHardFilterChanged?.invoke(this)
  }

  fun updateFiltersSet(list: List<FilterViewModel>) {
    onFilterVisibiltyChanged?.invoke(this)
  }

  var onHardFilterChanged: ((HeaderViewModel) -> Unit)? = null

  var onFilterVisibiltyChanged: ((HeaderViewModel) -> Unit)? = null

  var onFilterSelected: ((FilterViewModel) -> Unit)? = null

  var onViewChanged: ((HeaderViewModel) -> Unit)? = null

  /**
   * All headers count as the same item, but contents match only for the same instance, so a new
   * header object always counts as changed.
   */
  override fun areItemsTheSame(other: Any) = other is HeaderViewModel

  override fun isContentsTheSame(other: Any) = other === this
}
