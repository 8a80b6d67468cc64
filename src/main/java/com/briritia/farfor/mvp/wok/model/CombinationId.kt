/*
 * Ingredient-id triple; data-class equality and hashing let it key composition maps.
 */
package com.briritia.farfor.mvp.wok.model

data class CombinationId(
    val foundationId: Int,
    val fillingId: Int,
    val souseId: Int
)
