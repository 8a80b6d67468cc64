/*
 * Indexes the response's products so a whole pizza can be looked up by the pair of component
 * product ids it is made of, or by its detailId. Both maps are filled once in the init blocks and
 * are only read afterwards.
 */
package com.briritia.farfor.mvp.half_pizza_counstuctor.model

import com.briritia.farfor.models.DishComponentSchema
import com.briritia.farfor.models.DishModel
import com.briritia.farfor.models.HelvesFullPizzasResponse

class HelvesCache(val helves: HelvesFullPizzasResponse) {

    private val cache: HashMap<Key, DishModel> = HashMap()

    init {

        helves.products.forEach {
            val components = it.components
            // Only products with exactly two components are indexed, and a null components list
            // fails this check. A later product with the same id pair overwrites an earlier one.
            if (components?.size == 2) {
                val first: DishComponentSchema = components[0]
                val second: DishComponentSchema = components[1]
                val key = Key(first.productId, second.productId)
                cache[key] = it
            }
        }
    }

    fun getFullPizza(idFirst: Int, idSecond: Int): DishModel? {
        // Keys keep the listed component order, so both orders are tried. A product with
        // components 12 and 40 is found for (40, 12) by the second lookup.
        return cache[Key(idFirst, idSecond)] ?: cache[Key(idSecond, idFirst)]
    }

    private val onePizzaCache: HashMap<Int, DishModel> = HashMap()

    /**
     * This block runs after onePizzaCache is initialized, because Kotlin runs property
     * initializers and init blocks in textual order. Products without a detailId are skipped.
     */
    init {
        helves.products.forEach { pizza ->
            pizza.detailId?.let { id ->
                onePizzaCache[id] = pizza
            }
        }
    }

    fun getFullPizza(halfId: Int) = onePizzaCache[halfId]
}
