/*
 * Holds one product variant as immutable values, and each field may be null to stand for an absent
 * value.
 */
package com.briritia.farfor.models.wok

import com.briritia.farfor.models.NutritionalValuesModel

/**
 * Price, subprice and weight are Double here, unlike the Float price and weight in WokProduct.
 */
data class WokModification (
    val category_id: Int?,
    val description: String?,
    val full_name: String?,
    val id: Int?,
    val image: String?,
    val marking_composition: String?,
    val name: String?,
    val nutritional_values: NutritionalValuesModel?,
    val price: Double?,
    val sizes: String?,
    val slug: String?,
    val subprice: Double?,
    val weight: Double?
)
