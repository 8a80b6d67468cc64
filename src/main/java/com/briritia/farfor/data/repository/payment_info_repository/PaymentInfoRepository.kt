/*
 * Calls the payment API built on the version-3 Retrofit instance. Each request sends a fixed key
 * string and the city domain, and its response is unwrapped with bodyOrError.
 */
package com.briritia.farfor.data.repository.payment_info_repository

import com.briritia.farfor.data.api.RetrofitUtils
import com.briritia.farfor.data.api.bodyOrError
import com.briritia.farfor.data.api.interfaces.PaymentInfoApi
import com.briritia.farfor.models.payment_info.CreatePaymentModel
import com.briritia.farfor.models.payment_info.GetPaymentInfoResult
import com.briritia.farfor.models.payment_info.PaymentUrl

class PaymentInfoRepository(
    val retrofitUtils: RetrofitUtils
) : IPaymentInfoRepository {

    /**
     * The API proxy is created once, when the repository is constructed.
     */
    val api: PaymentInfoApi = retrofitUtils.retrofitVer3.create(PaymentInfoApi::class.java)

    override fun getPaymentInfo(cityDomain: String): GetPaymentInfoResult {
        return api.getPaymentInfo("YOUR_PAYMENT_API_KEY", cityDomain).bodyOrError()
    }

    override fun getPaymentUrl(cityDomain: String, orderId: Int): PaymentUrl {
        // The order id is sent as text inside CreatePaymentModel; for example, order 42 becomes
        // "42".
        return api.createPayment("YOUR_PAYMENT_API_KEY", cityDomain, CreatePaymentModel(orderId.toString())).bodyOrError()
    }

}
