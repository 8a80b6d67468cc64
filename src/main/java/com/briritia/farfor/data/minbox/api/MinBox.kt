package com.briritia.farfor.data.minbox.api

import com.briritia.farfor.data.minbox.model.AuthorisationEventParams
import com.briritia.farfor.data.minbox.model.MinBoxRegisterResponse
import com.briritia.farfor.data.minbox.model.MinBoxStatusResponse
import com.briritia.farfor.data.minbox.model.ProductCategoryEventPayload
import com.briritia.farfor.data.minbox.model.PushClickEventPayLoad
import com.briritia.farfor.data.minbox.model.RegisterApplicaitonBody
import com.briritia.farfor.data.minbox.model.ViewProductEventPayLoad

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The Mindbox API. Every call names the app's endpoint; operations also name the operation and
 * the device's UUID, and are answered with a status.
 */
interface MinBox {

    @POST("mobile-push/register")
    fun register(@Query("endpointId") endpointId: String): Call<MinBoxRegisterResponse>

    @POST("operations/async")
    fun registerApplication(
        @Query("endpointId") endpointId: String,
        @Query("operation") operation: String,
        @Query("deviceUUID") deviceUUID: String,
        @Body body: RegisterApplicaitonBody
    ): Call<MinBoxStatusResponse>

    @POST("operations/async")
    fun authorisation(
        @Query("endpointId") endpointId: String,
        @Query("operation") operation: String,
        @Query("deviceUUID") deviceUUID: String,
        @Body body: AuthorisationEventParams
    ): Call<MinBoxStatusResponse>

    @POST("operations/async")
    fun viewCategory(
        @Query("endpointId") endpointId: String,
        @Query("operation") operation: String,
        @Query("deviceUUID") deviceUUID: String,
        @Body body: ProductCategoryEventPayload
    ): Call<MinBoxStatusResponse>

    @POST("operations/async")
    fun viewDish(
        @Query("endpointId") endpointId: String,
        @Query("operation") operation: String,
        @Query("deviceUUID") deviceUUID: String,
        @Body body: ViewProductEventPayLoad
    ): Call<MinBoxStatusResponse>

    @POST("mobile-push/click")
    fun pushClick(
        @Query("endpointId") endpointId: String,
        @Body body: PushClickEventPayLoad
    ): Call<MinBoxStatusResponse>
}
