/*
 * Carries an order's address id and pickup point id together with the delivery type, and exposes
 * only the id that matches that type. The constructor rejects the case where both ids are null.
 * Equality and hashing work on the stored raw ids plus the type.
 */
package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model

import com.briritia.farfor.models.delivery.DeliveryTypeNew

class AddressOfOrderIds(
    addressId: Int?,
    pickupPointId: Int?,
    val deliveryType: DeliveryTypeNew
) {

    private val rawAddressId: Int? = addressId
    private val rawPickupPointId: Int? = pickupPointId

    /**
     * For any type other than DELIVERY this reads null. For example, (5, 7, PICKUP) gives
     * addressId null and pickupPointId 7.
     */
    val addressId: Int?
        get() = if (deliveryType == DeliveryTypeNew.DELIVERY) rawAddressId else null
    val pickupPointId: Int?
        get() = if (deliveryType == DeliveryTypeNew.PICKUP) rawPickupPointId else null

    init {
        // This checks only that one raw id is present, not that it fits deliveryType, so (5, null,
        // PICKUP) passes, yet both getters then return null.
        if (addressId == null && pickupPointId == null) {
            throw IllegalArgumentException(
                "No address id passed for provided deliveryType"
            )
        }
    }

    // Compares the ids as passed in, regardless of the delivery type
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AddressOfOrderIds

        if (rawAddressId != other.rawAddressId) return false
        if (rawPickupPointId != other.rawPickupPointId) return false
        return deliveryType == other.deliveryType
    }

    override fun hashCode(): Int {
        // A null id hashes as 0, in step with equals, which also compares the raw values.
        var result = rawAddressId ?: 0
        result = 31 * result + (rawPickupPointId ?: 0)
        result = 31 * result + deliveryType.hashCode()
        return result
    }
}
