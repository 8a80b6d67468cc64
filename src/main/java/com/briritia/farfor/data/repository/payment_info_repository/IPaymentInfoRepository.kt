/*
 * Payment operations for a city domain: reading payment info, and creating a payment for an order
 * to get its URL.
 */
package com.briritia.farfor.data.repository.payment_info_repository

import com.briritia.farfor.models.payment_info.GetPaymentInfoResult
import com.briritia.farfor.models.payment_info.PaymentUrl

interface IPaymentInfoRepository {

    fun getPaymentInfo(cityDomain: String): GetPaymentInfoResult

    fun getPaymentUrl(cityDomain: String, orderId: Int): PaymentUrl

}
