/*
 * Holds a promo-code response as Gson reads it from JSON, each property bound to its
 * @SerializedName key. Every field except active is nullable, so the caller must check for missing
 * keys before using a value.
 */
package com.briritia.farfor.models.promotional

import com.google.gson.annotations.SerializedName

class PromotionalCodeDtoIn(
    @SerializedName("relative_value") val relativeValue: Int?,
    @SerializedName("absolute_value") val absoluteValue: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("date_from") val dataFrom: String?,
    @SerializedName("date_to") val dateTo: String?,
    @SerializedName("promocode") val promotionalCode: String?,
    @SerializedName("min_price") val minPrice: Float?,
    @SerializedName("error") val error: String?,
    @SerializedName("active") val active: Boolean = false,
    @SerializedName("type") val type: PromotionalCodeType?,
    @SerializedName("gift") val gift: Gift?
) {

    /**
     * Gift details nested under the "gift" key, with image and title declared non-null.
     */
    class Gift(
        @SerializedName("image") val image: String,
        @SerializedName("title") val name: String

    )

}
