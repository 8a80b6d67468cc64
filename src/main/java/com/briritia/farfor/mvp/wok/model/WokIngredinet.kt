/*
 * One selectable ingredient, usable as an item in the smart list adapter.
 */
package com.briritia.farfor.mvp.wok.model

import com.briritia.farfor.adapters.smartAdapter.ISmartModel

data class WokIngredinet(
    val id: Int,
    val name: String?,
    val price: String?,
    val contains: String?,
    val image: String?
) : ISmartModel {
    /**
     * Items match by id alone, so a changed name or price still counts as the same item.
     */
    override fun areItemsTheSame(other: Any): Boolean {
        return if (other is WokIngredinet) other.id == this.id
        else false
    }
}
