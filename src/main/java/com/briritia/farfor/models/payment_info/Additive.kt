/*
 * Holds one additive entry with its title, description and link.
 */
package com.briritia.farfor.models.payment_info

data class Additive(
    val description: String,
    val title: String,
    val url: String
)
