/*
 * Holds the checkout values that the summary view turns into rows, and works out the amount to pay
 * from the order sum, the bonus deduction and the delivery cost.
 */
package com.briritia.farfor.utils.view.orderInformation

import com.briritia.farfor.models.delivery.DeliveryInfo
import com.briritia.farfor.models.delivery.DeliveryType
import com.briritia.farfor.mvp.checkout.fragments.paymentMethod.model.PaymentInfo

open class CheckoutInformationModel {
    var address: Address? = null
    var personsCount: Int? = null
    var paymentMethod: PaymentInfo? = null
    var deliveryType: DeliveryType? = null
    var potentialBonusCharge: Int? = null
    var deliveryValue: Float? = null
    /**
     * Bonuses are not nullable and default to zero, so the total subtracts nothing when no bonuses
     * were applied.
     */
    var payedViaBonuses: Float = 0f
    var sumOfOrder: Float = 0f
    var deliveryInfo: DeliveryInfo? = null
    var phoneNumber: String? = null
    var deliveryTime: String? = null
    var cashPrice: Float? = null

    var isInformationModel: Boolean = false

    fun calcAllPrice(): Float {
        // An explicit cash price takes precedence over the computed total
        cashPrice?.let { return it }

        // For example, sumOfOrder 1000, payedViaBonuses 200 and a null deliveryValue give 800,
        // while a deliveryValue of 150 gives 950.
        return sumOfOrder - payedViaBonuses + (deliveryValue ?: 0f)
    }

    class Address(
        val hinMessage: String,
        val addressValue: String? = null,
    ) {

        /**
         * The view shows an alert row only when this is true and addressValue is null.
         */
        var showAddressAlertMessage: Boolean = false
    }
}
