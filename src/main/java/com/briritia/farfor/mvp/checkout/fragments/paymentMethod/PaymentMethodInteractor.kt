/*
 * Looks up the payment types available at the stored current location by passing that location's
 * type and id to the delivery repository. When no location is stored, getPaymentMethods throws
 * ErrorInReadLocationDataException rather than returning an empty list.
 */
package com.briritia.farfor.mvp.checkout.fragments.paymentMethod

import com.briritia.farfor.data.repository.exception.ErrorInReadLocationDataException
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.Payment.PaymentTypeModel

class PaymentMethodInteractor {


    val preferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()
    val deliveryRepository = DaggerUtils.appComponent.provideDeliveryRepository()


    fun getPaymentMethods(): List<PaymentTypeModel> {
        val currentLocation = preferencesRepository.getCurrentLocation() ?: throw ErrorInReadLocationDataException()
        return deliveryRepository.getPaymentTypes(currentLocation.type, currentLocation.id)
    }
}
