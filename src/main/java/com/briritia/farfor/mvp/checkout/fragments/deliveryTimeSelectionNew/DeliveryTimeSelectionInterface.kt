/*
 * Lets an implementer receive the order's address ids, which may be null.
 */
package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew

import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.AddressOfOrderIds

interface DeliveryTimeSelectionInterface {
    fun setAddress(address: AddressOfOrderIds?)
}
