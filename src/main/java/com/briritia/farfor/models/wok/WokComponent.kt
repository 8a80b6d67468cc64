/*
 * One wok component with id, name, image, weight and product_id. Every field is nullable.
 */
package com.briritia.farfor.models.wok

data class WokComponent(
        val description: String?,
        val id: Int?,
        val image: String?,
        val name: String?,
        val product_id: Int?,
        val weight: Double?
)
