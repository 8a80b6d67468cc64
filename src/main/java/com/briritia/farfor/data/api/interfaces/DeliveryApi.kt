/*
 * Declares delivery price, time, payment-type, change, bonus-charge and scheduled-delivery
 * endpoints as Retrofit calls, most keyed by a location type and id in the path. Nullable query
 * arguments let callers drop a filter, because Retrofit leaves a query parameter out entirely when
 * its value is null. Each returned Call does nothing until the caller executes it.
 */
package com.briritia.farfor.data.api.interfaces

import com.briritia.farfor.models.Payment.PaymentTypeModel
import com.briritia.farfor.models.delivery.DeliveryPriceModel
import com.briritia.farfor.models.delivery.DeliveryTimeModel
import com.briritia.farfor.models.delivery.DeliveryTimeVariantDtoIn
import com.briritia.farfor.models.delivery.MoneyExchangeModel
import com.briritia.farfor.models.delivery.PotentialCharge
import com.briritia.farfor.models.delivery.deliveryData.DeliveryDataDtoIn
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface DeliveryApi {
    /**
     * For addressId 12 the query carries address_id=12, and for null it has no address_id at all.
     */
    @GET("delivery/price/{locationType}/{locationId}/")
    fun getDeliveryPrice(
        @Path(MainApi.LOCATION_TYPE) locationType: String,
        @Path(MainApi.LOCATION_ID) locationId: Int,
        @Query("delivery_type") deliveryType: String,
        @Query("address_id") addressId: Int?
    ): Call<DeliveryPriceModel>

    @GET("delivery/time/{locationType}/{locationId}/")
    fun getDeliveryTime(
        @Path(MainApi.LOCATION_TYPE) locationType: String,
        @Path(MainApi.LOCATION_ID) locationId: Int,
        @Query("delivery_type") deliveryType: String,
        @Query("address_id") addressId: Int?
    ): Call<DeliveryTimeModel>

    @GET("basket/payment-types/{locationType}/{locationId}/")
    fun getPaymentTypes(
        @Path(MainApi.LOCATION_TYPE) locationType: String,
        @Path(MainApi.LOCATION_ID) locationId: Int
    ): Call<List<PaymentTypeModel>>

    /**
     * The Float goes through toString, so 150.5 is sent as amount=150.5.
     */
    @GET("currency/money-change/")
    fun getMeneyExchange(
        @Query("amount") amount: Float
    ): Call<MoneyExchangeModel>

    /**
     * onlyPickup is omitted when null, while pickup is always sent as true or false.
     */
    @GET("marketing/bonus/potential-charge/android/")
    fun getPotentialCharge(
        @Query("bonus_pay") bunusPay: Int,
        @Query("only_pickup") onlyPickup: Boolean?,
        @Query("pickup") pickup: Boolean
    ): Call<List<PotentialCharge>>

    @GET("delivery/get-delivery-at-options/{CityType}/{locationId}/")
    fun getDeliveryAtOptions(@Path("CityType") locationType: String,
                             @Path("locationId") locationId: Int,
                             @Query("date") date: String,
                             @Query("address_id") addressId: Int?,
                             @Query("point_id") pointId: Int?):
            Call<List<DeliveryTimeVariantDtoIn>>

    @GET("delivery/get-delivery-at-data/{CityType}/{locationId}/")
    fun getDeliveryAtData(@Path("CityType") locationType: String,
                          @Path("locationId") locationId: Int,
                          @Query("delivery_type") deliveryType: String,
                          @Query("address_id") addressId: Int?,
                          @Query("point_id") pointId: Int?,
                          @Query("delivery_time_type") deliveryTimeType: String,
                          @Query("delivery_at") dateAndTime: String?):
            Call<DeliveryDataDtoIn>

    /**
     * Equals the first path segment of most endpoints here.
     */
    companion object {
        const val BASE = "delivery"
    }
}
