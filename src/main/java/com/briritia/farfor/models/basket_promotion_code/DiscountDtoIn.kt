/*
 * Holds a promo code discount's kind and its optional amount.
 */
package com.briritia.farfor.models.basket_promotion_code

import com.google.gson.annotations.SerializedName

class DiscountDtoIn(
        val type: DiscountType?,
        val value: Float? = null
) {
    /**
     * Gson maps the lowercase JSON strings below to these constants.
     */
    enum class DiscountType {
        @SerializedName("relative")
        RELATIVE,
        @SerializedName("absolute")
        ABSOLUTE
    }
}
