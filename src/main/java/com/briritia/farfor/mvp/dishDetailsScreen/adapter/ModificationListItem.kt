/*
 * Holds one modification's display values for the dish screen's lists, keeping its source
 * ModificationModel in original.
 */
package com.briritia.farfor.mvp.dishDetailsScreen.adapter

import com.briritia.farfor.models.ModificationModel
import com.briritia.farfor.models.NutritionalValuesModel

class ModificationListItem(
    val id: Int,
    val name: String? = null,
    val weight: String,
    val sizes: String,
    val price: Float,
    val nutritionalValues: NutritionalValuesModel?,
    var isHalfSize: Boolean = false,
    val subprice: Float? = null,
    val original: ModificationModel
) {
    /**
     * Defaults to false; callers set it after construction.
     */
    var needShowName: Boolean = false
}
