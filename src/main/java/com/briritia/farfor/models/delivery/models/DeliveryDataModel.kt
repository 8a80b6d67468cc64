/*
 * Converts a parsed delivery-data response into the app model: plain fields are copied, the
 * capacity goes through CapacityModel.build and each variant through VariantTimeModel.build.
 */
package com.briritia.farfor.models.delivery.models

import com.briritia.farfor.models.delivery.deliveryData.DeliveryDataDtoIn

class DeliveryDataModel(
    val warning: String?,
    val capacity: CapacityModel?,
    val deliveryAt: String?,
    val deliveryAtText: String?,
    val variants: List<VariantTimeModel>?,
    val message:String?
) {
    companion object {
        /**
         * A null variants list stays null rather than becoming empty, and map keeps the variants
         * in their parsed order.
         */
        fun build(model: DeliveryDataDtoIn): DeliveryDataModel {
            return DeliveryDataModel(
                model.warning,
                CapacityModel.build(model.capacity),
                model.deliveryAt,
                model.deliveryAtText,
                model.variants?.map {
                    VariantTimeModel.build(it)
                },
                model.message)
        }
    }
}
