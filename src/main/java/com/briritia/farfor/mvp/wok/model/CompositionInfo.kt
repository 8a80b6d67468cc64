/*
 * One composition with its price, weight and nutrition, plus server-confirmed and locally edited
 * basket counts.
 */
package com.briritia.farfor.mvp.wok.model

import com.briritia.farfor.models.NutritionalValuesModel

class CompositionInfo(
    val compositionId: Int,
    val id: CombinationId,
    val productsNames: String?,
    val price: String?,
    val weight: String,
    val maxQuantity: Int? = null,
    val nutritionalValues: NutritionalValuesModel?
) {
    var serverQuantity = 0
    var currentQuantity = 0
    var isLoading = false

    /**
     * Resets the local count to the server value, dropping unsent edits.
     */
    fun updateQuantity(serverQuantity: Int) {
        this.serverQuantity = serverQuantity
        currentQuantity = serverQuantity
    }

    fun isAddedToBasket(): Boolean = serverQuantity > 0
}
