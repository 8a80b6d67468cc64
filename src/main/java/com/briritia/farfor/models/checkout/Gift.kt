/*
 * Gift line in a checkout: a product id and its quantity.
 */
package com.briritia.farfor.models.checkout

data class Gift(
    val product_id: Int,
    val quantity: Int
)
