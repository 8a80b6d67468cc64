/*
 * A wok category with a name, a description and a product list, all nullable.
 */
package com.briritia.farfor.models.wok

data class WokCategory(
        val name: String?,
        val products: List<WokProduct>?,
        val description: String?
)
