/*
 * Gson-mapped promotion record as received, with nullable dates kept as raw strings and archive
 * and visible defaulting to false.
 */
package com.briritia.farfor.models.promotion

import com.briritia.farfor.models.promotional.PromotionalCodeDtoIn
import com.briritia.farfor.utils.TimeFormater
import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat

class PromotionDtoIn(
        @SerializedName("code") val codes: PromotionalCodeDtoIn?,
        val description: String,
        val title: String?,
        val image: String?,
        val archive: Boolean = false,
        val visible: Boolean = false,
        @SerializedName("date_form") val dateFrom: String?,
        @SerializedName("date_to") val dateTo: String?,
        @SerializedName("short_description") val shortDescription: String?,
        val seo: SeoDtoIn,
        val slug: String
) {
    companion object {
        /**
         * Holds the same SimpleDateFormat instance as TimeFormater.FARFOR_DATE_FORMAT, not a copy,
         * so changes to either affect both.
         */
        val DATE_FORMAT: SimpleDateFormat = TimeFormater.FARFOR_DATE_FORMAT
    }
}
