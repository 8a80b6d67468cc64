/*
 * Pairs a quantity with productId, which Gson writes under the item_id key.
 */
package com.briritia.farfor.models

import com.google.gson.annotations.SerializedName

class UpdateQuantityModel(
    @SerializedName("item_id")
    val productId: Int,
    val quantity: Int
)
