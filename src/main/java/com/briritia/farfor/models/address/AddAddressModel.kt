/*
 * Request body for adding an address. Gson writes cityId and cityType under the city_id and
 * city_type keys, even though cityId is private; every other field uses its own name.
 */
package com.briritia.farfor.models.address

import com.google.gson.annotations.SerializedName

class AddAddressModel(
    @SerializedName("city_id")
    private val cityId: Int?,
    @SerializedName("city_type")
    val cityType: String?,
    var apartment: String?,
    val street: String?,
    var intercom: String?,
    var porch: String?,
    var house: String?,
    val notes: String?,
    val floor: String?,
    val id: Int?,
    val locality: String?
)
