/*
 * Bundles the three ingredient categories and every composition keyed by its ingredient-id triple.
 */
package com.briritia.farfor.mvp.wok.model

import java.util.HashMap

class CategoriesSet(
    val foundation: WokIngredinetCategory,
    val filling: WokIngredinetCategory,
    val souse: WokIngredinetCategory,
    val compositions: HashMap<CombinationId, CompositionInfo>
)
