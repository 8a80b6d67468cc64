package com.briritia.farfor.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Products proposed on top of the basket. error is set (and items absent) when there is nothing
 * to propose; timeToLive is how long, in seconds, the offer is shown. Serializable, since it is
 * handed to ComplementsFragment in its arguments.
 */
class Complement(
    val items: List<Item>,
    val error: String?,
    @SerializedName("time_to_live")
    val timeToLive: Int
) : Serializable {

    /**
     * price and oldPrice arrive formatted; weight is in grams, discount in percent (null when
     * there is none). ruleItemId is what adds the product to the basket.
     */
    class Item(
        val name: String?,
        val price: String?,
        @SerializedName("old_price")
        val oldPrice: String?,
        val weight: Int?,
        val discount: Int?,
        val description: String?,
        @SerializedName("img_url")
        val imgUrl: String?,
        @SerializedName("product_id")
        val productId: Int,
        @SerializedName("rule_item_id")
        val ruleItemId: Int
    ) : Serializable
}
