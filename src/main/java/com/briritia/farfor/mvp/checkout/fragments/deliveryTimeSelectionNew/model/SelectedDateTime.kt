/*
 * Records one chosen delivery moment: the deliveryAt string, capacity id, optional DateAndTime,
 * time-of-delivery kind, interval flag and delivery type. Unlike DeliveryInfoVM, isInterval is
 * non-null here.
 */
package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model

import com.briritia.farfor.models.delivery.DeliveryTypeNew
import com.briritia.farfor.mvp.checkout.model.TimeOfDelivery
import com.briritia.farfor.utils.model.time.DateAndTime

class SelectedDateTime(
    val deliveryAt: String?,
    val capacityId: Int?,
    val dateAndTime: DateAndTime?,
    val timeOfDeliveryType: TimeOfDelivery,
    val isInterval: Boolean,
    val deliveryType: DeliveryTypeNew
)
