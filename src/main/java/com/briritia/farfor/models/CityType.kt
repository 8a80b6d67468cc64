/*
 * Enumerates city kinds; Gson maps JSON "city" or "alias" onto them.
 */
package com.briritia.farfor.models

import com.google.gson.annotations.SerializedName

enum class CityType(val serverTypeName: String) {
    @SerializedName("city")
    CITY("city"),

    @SerializedName("alias")
    ALIAS("alias")
}
