/*
 * Holds data for one navigation button row; secondText may be null.
 */
package com.briritia.farfor.adapters.navigationButtonItem

class NavigationButtonItemModel(
    val id: Int,
    val imageRes: Int,
    val mainText: String,
    val secondText: String?
)
