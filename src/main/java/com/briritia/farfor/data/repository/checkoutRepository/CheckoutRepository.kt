/*
 * Holds checkout state in ObservableObject holders, each created with null, so callers sharing one
 * instance can exchange payment, delivery and basket data.
 */
package com.briritia.farfor.data.repository.checkoutRepository

import com.briritia.farfor.models.BasketCounterModel
import com.briritia.farfor.models.delivery.DeliveryInfo
import com.briritia.farfor.mvp.checkout.fragments.paymentMethod.model.PaymentInfo
import com.briritia.farfor.utils.ObservableObject

class CheckoutRepository {

    val paymentInfo: ObservableObject<PaymentInfo?> = ObservableObject(null)
    val deliveryInfo: ObservableObject<DeliveryInfo?> = ObservableObject(null)

    /**
     * Unit? admits only null or Unit, so this holder conveys whether it was set, nothing more.
     */
    val onTrymakeOrder: ObservableObject<Unit?> = ObservableObject(null)

    val basketInfo: ObservableObject<BasketCounterModel?> = ObservableObject(null)
    val onComplementReady: ObservableObject<Unit?> = ObservableObject(null)
    var i = 0
}
