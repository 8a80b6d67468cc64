/*
 * Holds a nullable main text and additional text, and toString prints both by name.
 */
package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model

class DeliveryInfoMessage(
    val mainText: String?,
    val additionalText: String?
) {
    override fun toString(): String {
        return "DeliveryInfoMessage(mainText=$mainText, additionalText=$additionalText)"
    }
}
