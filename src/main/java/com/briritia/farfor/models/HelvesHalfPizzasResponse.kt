/*
 * Holds one response payload: a product list with its image, description, slug, icon and an
 * is_japan flag.
 */
package com.briritia.farfor.models

import com.google.gson.annotations.SerializedName

class HelvesHalfPizzasResponse(
    @SerializedName("is_japan") val isJapan: Boolean = false,
    val image: String?,
    val description: String?,
    val products: List<DishModel>,
    val slug: String?,
    val icon: String?
    )
