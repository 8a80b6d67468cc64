/*
 * Converts one parsed delivery variant into the app's variant model, copying its strings and
 * building its capacity through CapacityModel.build.
 */
package com.briritia.farfor.models.delivery.models

import com.briritia.farfor.models.delivery.deliveryData.VariantDtoIn

class VariantTimeModel(
    val deliveryAt: String,
    val capacity: CapacityModel?,
    val deliveryAtText: String?,
    val message: String,
    val itemDeliveryAtText: String
) {
    companion object {
        fun build(variant: VariantDtoIn): VariantTimeModel {
            return VariantTimeModel(
                variant.deliveryAt,
                CapacityModel.build(variant.capacity),
                variant.deliveryAtText,
                variant.message,
                variant.itemDeliveryAtText
            )
        }
    }
}
