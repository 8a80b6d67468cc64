/*
 * Carries one item id, which Gson writes under the item_id key.
 */
package com.briritia.farfor.models

import com.google.gson.annotations.SerializedName

class RemoveBasketItemModel(
    @SerializedName("item_id")
    val itemId: Int
)
