/*
 * Callback interface for reporting a new snapped adapter position.
 */
package com.briritia.farfor.utils.view.half_pizza_selection_view

interface OnSnapPositionChangeListener {
    fun onSnapPositionChange(position: Int)
}
