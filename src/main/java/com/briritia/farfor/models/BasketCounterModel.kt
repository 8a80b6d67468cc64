/*
 * Holds a basket's item count and price, plus an optional maximum persons count set afterwards.
 */
package com.briritia.farfor.models

class BasketCounterModel(
    val size: Int,
    val price: Float
) {
    var maxPersonsCount: Int? = null
}
