/*
 * A Retrofit interface whose single POST call sends a DadataSuggestRequest to the address suggest
 * path and returns a Call of DadataSuggestResponse.
 */
package com.briritia.farfor.data.dadata.api

import com.briritia.farfor.data.dadata.model.DadataSuggestRequest
import com.briritia.farfor.data.dadata.model.DadataSuggestResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface DadataApi {

    @POST("4_1/rs/suggest/address")
    fun suggest(@Body request: DadataSuggestRequest): Call<DadataSuggestResponse>
}
