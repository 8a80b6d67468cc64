/*
 * Which half of the pizza the selection view shows.
 */
package com.briritia.farfor.utils.view.half_pizza_selection_view

enum class PizzaSelectionSide {
    LEFT,
    RIGHT
}
