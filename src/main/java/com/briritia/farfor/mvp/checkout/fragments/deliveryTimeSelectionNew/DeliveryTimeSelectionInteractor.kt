/*
 * Reads the saved current location and passes it, together with the order's address ids, to the
 * delivery repository. It either fetches delivery data for a chosen time or lists the time
 * variants for one date. Both calls throw IllegalStateException when no location is saved.
 */
package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew

import com.briritia.farfor.data.repository.deliveryReposetory.IDeliveryRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.delivery.DeliveryTimeVariantDtoIn
import com.briritia.farfor.models.delivery.models.DeliveryDataModel
import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.AddressOfOrderIds
import com.briritia.farfor.mvp.checkout.model.TimeOfDelivery
import com.briritia.farfor.utils.DateTimeParser
import com.briritia.farfor.utils.model.time.MyDate

class DeliveryTimeSelectionInteractor {

    /**
     * Both repositories come from the app component when the object is built, so that component
     * must exist before this class is created.
     */
    val deliveryRepository: IDeliveryRepository = DaggerUtils.getAppComponent().provideDeliveryRepository()

    val preferencesRepository: IPreferencesRepository = DaggerUtils.getAppComponent().providePreferencesRepository()

    /**
     * timeValue is passed through unchanged, so it may be null. The delivery type and the time
     * mode are sent as their server strings, not as enums.
     */
    fun getDeliveryAtData(address: AddressOfOrderIds, timeValue: String?, timeType: TimeOfDelivery): DeliveryDataModel {
        val locationData = preferencesRepository.getCurrentLocation()
            ?: throw IllegalStateException("current location is null")
        return deliveryRepository.getDeliveryAtData(
            locationData.type,
            locationData.id,
            address.deliveryType.serrializedName,
            address.addressId,
            address.pickupPointId,
            timeType.serverValue,
            timeValue
        )
    }

    fun getDeliveryTimes(address: AddressOfOrderIds, myDate: MyDate): List<DeliveryTimeVariantDtoIn> {
        val locationData = preferencesRepository.getCurrentLocation()
            ?: throw IllegalStateException("current location is null")
        // The date reaches the repository as a string that serverDateOfBirthFormat produces from
        // MyDate, not as a date object.
        val dateString = DateTimeParser.serverDateOfBirthFormat.format(myDate.convertToDate())
        return deliveryRepository.getDeliveryAtOptions(
            locationData.type,
            locationData.id,
            dateString,
            address.addressId,
            address.pickupPointId
        )
    }
}
