/*
 * Holds the reply to applying a promo code, where every field except status defaults to null.
 */
package com.briritia.farfor.models.basket_promotion_code

import com.briritia.farfor.models.BaseModel
import com.briritia.farfor.models.Status
import com.google.gson.annotations.SerializedName

class PromoCodeApplyResponse(
        val title: String? = null,
        @SerializedName("promocode_code") val promotionCode_code: String? = null,
        @SerializedName("promocode") val promotionCode: String? = null,
        val note: String? = null,
        val discount: DiscountDtoIn? = null,
        status: Status
) : BaseModel(
        status = status
)
