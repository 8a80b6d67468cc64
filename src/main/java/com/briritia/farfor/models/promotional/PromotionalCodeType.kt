/*
 * Lists the promo-code kinds. @SerializedName maps the JSON strings to constants, and serviceValue
 * holds the same string.
 */
package com.briritia.farfor.models.promotional

import com.google.gson.annotations.SerializedName

enum class PromotionalCodeType(val serviceValue: String) {

    @SerializedName("gift")
    GIFT("gift"),

    @SerializedName("relative")
    RELATIVE("relative"),

    @SerializedName("absolute")
    ABSOLUTE("absolute")

}
