/*
 * Counts the free and paid units of one additive product, keyed by product_id.
 */
package com.briritia.farfor.models.checkout

data class Additive (
    val free_quantity: Int,
    val paid_quantity: Int,
    val product_id: Int
)
