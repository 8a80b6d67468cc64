/*
 * Stores an optional address and an optional pickup point, both private, null by default, with no
 * accessors.
 */
package com.briritia.farfor.mvp.checkout.model

import com.briritia.farfor.models.PickupPointModel
import com.briritia.farfor.models.address.AddressModel

class DeliveryAddress(
    private var addressModel: AddressModel? = null,
    private var pickupPoint: PickupPointModel? = null) {


}
