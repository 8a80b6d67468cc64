/*
 * Outcome categories of a delivery address selection, carried by OnDeliveryReady.
 */
package com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment.model

enum class DeliverySelectionStatus {
    ERROR, NO_ADDRESSES, SUCCESS
}
