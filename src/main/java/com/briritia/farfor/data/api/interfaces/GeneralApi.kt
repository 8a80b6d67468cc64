/*
 * Fetches bonus information for a city as a Retrofit call, with the city id passed as a String and
 * a body type that is declared nullable.
 */
package com.briritia.farfor.data.api.interfaces

import com.briritia.farfor.models.bonuses.BonusesResponseModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface GeneralApi {

    @GET("general/bonuses-info/{city_type}/{city_id}/")
    fun getBonuses(@Path("city_type") cityType: String,
        @Path("city_id") cityId: String): Call<BonusesResponseModel?>

    companion object {
        const val BASE = "general"
    }
}
