/*
 * Product options read by Gson. Four fields may be absent, and quantity is the only mutable one.
 */
package com.briritia.farfor.models

import com.google.gson.annotations.SerializedName

class ProductPropertiesDtoIn(
    @SerializedName("category")
    val category: String?,
    val modification: String,
    @SerializedName("rule_id")
    val ruleId: Int?,
    @SerializedName("max_quantity")
    val maxQuantity: Int?,
    var quantity: Int,
    val composition: String?
)
