/*
 * Gson model of one basket entry as received, mapping snake_case keys to the item id, image URLs,
 * persons limit, category slug and product properties; every field but categorySlug and
 * productProperties can be reassigned.
 */
package com.briritia.farfor.models

import com.google.gson.annotations.SerializedName

class BasketItemDtoIn (
    var id: Int,
    @SerializedName("item_id")
    var itemId: Int,
    var title: String?,
    var comment: String?,
    @SerializedName("image_url")
    var imageUrl: String?,
    @SerializedName("absolute_image_url")
    var absoluteImageUrl: String,
    var price: Float = 0f,
    var weight: Float?,
    @SerializedName("max_number_of_persons")
    var maxPerson: Int,
    @SerializedName("category_slug")
    val categorySlug: String?,
    @SerializedName("product_properties")
    val productProperties: ProductPropertiesDtoIn?
)
