/*
 * Holds currency display details that Gson fills from the show_fractional, symbol and code keys.
 */
package com.briritia.farfor.models

import com.google.gson.annotations.SerializedName

class CurrencyDetails(
    @SerializedName("show_fractional")
    val showFractional: Boolean,

    @SerializedName("symbol")
    val symbol: String,

    @SerializedName("code")
    val code: String
)
