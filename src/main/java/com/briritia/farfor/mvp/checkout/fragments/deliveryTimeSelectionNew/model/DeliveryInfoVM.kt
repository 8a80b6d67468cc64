/*
 * Bundles the selectable times, a warning text and an info message with the chosen delivery time,
 * capacity id and interval flag, plus a capacity type.
 */
package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model

import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.adapter.TimeViewModel

class DeliveryInfoVM(
    val timesToSelect: List<TimeViewModel>?,
    val warning: String?,
    val deliveryInfoMessage: DeliveryInfoMessage?,
    val typeOfCapacity: TypeOfCapacity,
    val deliveryAt: String?,
    val capacityId: Int?,
    val isInterval: Boolean?
) {
    /**
     * Two states: either a variant still has to be chosen, or the selected time stands as it is.
     */
    enum class TypeOfCapacity {
        NEED_SELECT_VARIANT,
        SELECTED_TIME_IS_NORMAL
    }
}
