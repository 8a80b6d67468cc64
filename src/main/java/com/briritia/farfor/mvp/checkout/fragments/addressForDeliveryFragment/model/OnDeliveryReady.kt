/*
 * Delivery selection result: a status, an optional message and a display flag that defaults to
 * false.
 */
package com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment.model

class OnDeliveryReady(
    val status: DeliverySelectionStatus,
    val message: String? = null,
    val allowToShow: Boolean = false
)
