/*
 * Declares the delivery and payment lookups that checkout code calls, keyed by location type and
 * id. Nullable addressId and pointId let callers omit an address or pickup point. In
 * DeliveryRepository, only the two "DeliveryAt" methods convert HTTP errors into
 * ServerSideException.
 */
package com.briritia.farfor.data.repository.deliveryReposetory

import com.briritia.farfor.models.Payment.PaymentTypeModel
import com.briritia.farfor.models.delivery.DeliveryPriceModel
import com.briritia.farfor.models.delivery.DeliveryTimeModel
import com.briritia.farfor.models.delivery.DeliveryTimeVariantDtoIn
import com.briritia.farfor.models.delivery.MoneyExchangeModel
import com.briritia.farfor.models.delivery.PotentialCharge
import com.briritia.farfor.models.delivery.models.DeliveryDataModel

interface IDeliveryRepository {
    fun getDeliveryTime(locationType: String, locationId: Int, deliveryType: String, addressId: Int?): DeliveryTimeModel
    fun getDeliveryPrice(locationType: String, locationId: Int, deliveryType: String, addressId: Int?): DeliveryPriceModel
    fun getPotentialCharge(bonusPay: Int, onlyPickup: Boolean?, pickup: Boolean): List<PotentialCharge>
    fun getMeneyExchang(amount: Float): MoneyExchangeModel
    fun getPaymentTypes(locationType: String, locationId: Int): List<PaymentTypeModel>

    /**
     * Takes a date string and returns the selectable time variants for it.
     */
    fun getDeliveryAtOptions(
            locationType: String,
            locationId: Int,
            date: String,
            addressId: Int?,
            pointId: Int?
    ): List<DeliveryTimeVariantDtoIn>

    /**
     * A null dateAndTime is passed through to the API unchanged alongside deliveryTimeType.
     */
    fun getDeliveryAtData(
            locationType: String,
            locationId: Int,
            deliveryType: String,
            addressId: Int?,
            pointId: Int?,
            deliveryTimeType: String,
            dateAndTime: String?
    ): DeliveryDataModel
}
