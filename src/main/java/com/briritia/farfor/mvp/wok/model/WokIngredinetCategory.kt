/*
 * One ingredient category: its id, name, optional info text and ingredient list.
 */
package com.briritia.farfor.mvp.wok.model

class WokIngredinetCategory(
    val categoryId: Int,
    val categoryName: String?,
    val ingredients: List<WokIngredinet>,
    val info: String?
)
