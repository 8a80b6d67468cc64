/*
 * Chooses the warning to show and hands it to the subclass through showWarningText each time any
 * of the three properties is assigned. When enterTime is set, the delivery-type message is shown
 * flagged as empty-time and text is ignored; otherwise text is shown as is.
 */
package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.helpers

import com.briritia.farfor.models.delivery.DeliveryTypeNew

abstract class WarningTextHelper(val textForDelivery: String, val textForPickup: String) {
    private fun getMessageForEmptyTime(): String? =
            when (currentDeliveryType) {
                DeliveryTypeNew.PICKUP -> textForPickup
                DeliveryTypeNew.DELIVERY -> textForDelivery
                // No delivery type yet gives a null message.
                null -> null
            }

    var currentDeliveryType: DeliveryTypeNew? = null
        set(value) {
            field = value
            update()
        }

    var enterTime: Boolean = false
        set(value) {
            field = value
            update()
        }

    var text: String? = null
        set(value) {
            field = value
            update()
        }

    private fun update() {
        if (enterTime) {
            showWarningText(getMessageForEmptyTime(), true)
        } else {
            showWarningText(text, false)
        }
    }

    abstract fun showWarningText(text: String?, isEmptyTime: Boolean)
}
