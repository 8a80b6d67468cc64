/*
 * Turns a parsed capacity entry into the app's capacity model, copying each field and carrying
 * inInterval over as isInterval.
 */
package com.briritia.farfor.models.delivery.models

import com.briritia.farfor.models.delivery.deliveryData.CapacityDtoIn

data class CapacityModel(
    val start: String,
    val end: String,
    val id: Int,
    val isInterval: Boolean = false
) {
    companion object {
        /**
         * A null entry gives null, so callers can pass an absent capacity straight through.
         */
        fun build(capacity: CapacityDtoIn?): CapacityModel? {
            if (capacity == null) return null
            return CapacityModel(
                capacity.start,
                capacity.end,
                capacity.id,
                capacity.inInterval
            )
        }
    }
}
