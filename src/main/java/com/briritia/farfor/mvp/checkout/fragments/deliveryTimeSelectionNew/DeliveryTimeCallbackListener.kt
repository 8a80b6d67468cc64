package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew

import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.SelectedDateTime

/**
 * Implemented by the parent of DeliveryTimeSelectionFragment to receive the chosen delivery date
 * and time; null means no time is selected.
 */
interface DeliveryTimeCallbackListener {
    fun onTimeSelected(selectedDateTime: SelectedDateTime?)
}
