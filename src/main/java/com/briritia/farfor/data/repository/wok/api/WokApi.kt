package com.briritia.farfor.data.repository.wok.api

import com.briritia.farfor.models.wok.WokBuilderResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The wok builder's ingredients and composed products, on the v3 base like PaymentInfoApi: the
 * path starts with the brand UID and the city domain.
 */
interface WokApi {
    @GET("{brandUID}/{cityDomain}/make-wok/")
    fun getWokData(
        @Path("brandUID") brandUID: String,
        @Path("cityDomain") cityDomain: String
    ): Call<WokBuilderResponse>
}
