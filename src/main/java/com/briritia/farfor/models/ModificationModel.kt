/*
 * Describes one product modification from JSON: price, optional subprice, weight, sizes,
 * nutrition, image and category, with isHalfSize as a mutable flag; it can be Java-serialized.
 */
package com.briritia.farfor.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ModificationModel(
    val id: Int,
    val name: String?,
    val weight: String,
    val sizes: String,
    val price: Float,
    @SerializedName("nutritional_values")
    val nutritionalValues: NutritionalValuesModel?,
    var isHalfSize: Boolean = false,
    @SerializedName("subprice")
    val subprice: Float? = null,
    @SerializedName("image")
    val image: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("category_id")
    val categoryId: Int?
) :Serializable{
    /**
     * Declared outside the constructor, so it is not an argument and starts false on every
     * instance.
     */
    var isSelected: Boolean = false
}
