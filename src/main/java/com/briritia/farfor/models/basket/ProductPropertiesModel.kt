/*
 * Pairs a product's changeable quantity with an optional, nullable maximum quantity.
 */
package com.briritia.farfor.models.basket

class ProductPropertiesModel(
    val maxQuantity: Int?,
    var quantity: Int
)
