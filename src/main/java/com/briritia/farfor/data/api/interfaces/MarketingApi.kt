/*
 * Declares banner, sale, sale-detail, personal promo-code and after-order proposition endpoints as
 * Retrofit calls.
 */
package com.briritia.farfor.data.api.interfaces

import com.briritia.farfor.models.BannerModel
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.promotion.PromotionCodesResponse
import com.briritia.farfor.models.promotion.PromotionDtoIn
import com.briritia.farfor.models.promotional.PromotionalCodeDtoIn
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface MarketingApi {

    @GET("marketing/banners-list/{${MainApi.LOCATION_TYPE}}/{${MainApi.LOCATION_ID}}/")
    fun getBanners(@Path(MainApi.LOCATION_TYPE) locationType: String, @Path(MainApi.LOCATION_ID) locationId: Int): Call<List<BannerModel>>

    @GET("marketing/sales/{city_type}/{cityId}/")
    fun getSales(@Path("city_type") cityType: String, @Path("cityId") cityId: Int): Call<PromotionCodesResponse>

    /**
     * The slug is one path segment after the city, and the nullable Call type declares that the
     * parsed body may be null.
     */
    @GET("marketing/sales/{city_type}/{cityId}/{slug}/")
    fun getPromotionDetails(@Path("city_type") cityType: String, @Path("cityId") cityId: Int,
        @Path("slug") slug: String): Call<PromotionDtoIn?>

    @GET("marketing/promocodes/")
    fun getMyPromotionalCodesList(): Call<List<PromotionalCodeDtoIn>>

    @GET("marketing/propositions/after_order/android/")
    fun getPromotionsAfterOrder(): Call<Complement>

    /**
     * The same android segment that is written literally in the after-order path.
     */
    companion object {
        const val DEFAULT_SECTION = "android"
    }
}
