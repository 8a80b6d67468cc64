/*
 * Password recovery request for a phone. The city fields default to null and are sent under the
 * city_id and city_type keys.
 */
package com.briritia.farfor.models.authorisation

import com.google.gson.annotations.SerializedName

class RecoverPasswordModel (val phone: String,
                            val repeated: Boolean,
                            @SerializedName("city_id") val cityId: Int?=null,
                            @SerializedName("city_type") val cityType: String?=null)
