/*
 * Fetches payment settings and creates an online payment, both addressed by a brand id and a city
 * domain in the path. Creation sends a CreatePaymentModel body and returns a PaymentUrl.
 */
package com.briritia.farfor.data.api.interfaces

import com.briritia.farfor.models.payment_info.CreatePaymentModel
import com.briritia.farfor.models.payment_info.GetPaymentInfoResult
import com.briritia.farfor.models.payment_info.PaymentUrl
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PaymentInfoApi {
    @GET("{brandUID}/{cityDomain}/delivery/")
    fun getPaymentInfo(
        @Path("brandUID") brandUID: String,
        @Path("cityDomain") cityDomain: String
    ): Call<GetPaymentInfoResult>

    /**
     * Both path values must be passed again here, since nothing is shared with getPaymentInfo.
     */
    @POST("{brandUID}/{cityDomain}/online_payments/sberbank_create_payment/")
    fun createPayment(
        @Path("brandUID") brandUID: String,
        @Path("cityDomain") cityDomain: String,
        @Body model: CreatePaymentModel
    ): Call<PaymentUrl>
}
