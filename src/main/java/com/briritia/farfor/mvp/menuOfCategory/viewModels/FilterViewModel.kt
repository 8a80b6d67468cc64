package com.briritia.farfor.mvp.menuOfCategory.viewModels

/**
 * One filter of a category's header. selected is toggled by the user; visible is cleared when no
 * shown dish carries the filter.
 */
class FilterViewModel(val id: String, val name: String) {
  var selected: Boolean = false
  var visible: Boolean = true
}
