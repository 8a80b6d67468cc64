/*
 * Gson body for adding a quantity of a product, with productId sent as product_id.
 */
package com.briritia.farfor.models

import com.google.gson.annotations.SerializedName

class AddToBasketModel constructor(

    @SerializedName(value = "product_id")
    val productId : Int,

    val quantity : Int
)
