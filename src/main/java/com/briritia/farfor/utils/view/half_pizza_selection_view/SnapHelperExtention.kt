/*
 * Declares an empty class with no members in this package.
 */
package com.briritia.farfor.utils.view.half_pizza_selection_view

class SnapHelperExtention
