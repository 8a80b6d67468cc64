/*
 * Bundles a pickup status with an optional message; allowToShow defaults to false.
 */
package com.briritia.farfor.mvp.checkout.fragments.pickup.model

class OnReady(val status: PickupStatus, val message: String? = null, val allowToShow: Boolean = false){
}
