/*
 * Outcomes of loading pickup points: fetch failure, empty result, or success.
 */
package com.briritia.farfor.mvp.checkout.fragments.pickup.model

enum class PickupStatus {
    ERROR_ON_GET_PICKUP_POINTS, NO_PICKUP_POINTS, SUCCESS
}
