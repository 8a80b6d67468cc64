/*
 * Declares the three commerce events the app reports to Facebook, each taking its own data holder.
 */
package com.briritia.farfor.data.facebook

import com.briritia.farfor.data.facebook.model.AddToCartEventData
import com.briritia.farfor.data.facebook.model.InitiatedChecoutData
import com.briritia.farfor.data.facebook.model.PurchaseEventData

interface IFacebookAnalytics {
    fun purchase(purchaseEventData: PurchaseEventData)
    fun addToCart(data: AddToCartEventData)
    fun initiatedCheckout(data: InitiatedChecoutData)
}
