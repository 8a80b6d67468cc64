/*
 * Gson-mapped response holding an optional promotion list and the additional_info text.
 */
package com.briritia.farfor.models.promotion

import com.google.gson.annotations.SerializedName

class PromotionCodesResponse(
        val promotions: List<PromotionDtoIn>?,
        @SerializedName("additional_info")
        val additionalInfo: String
)
