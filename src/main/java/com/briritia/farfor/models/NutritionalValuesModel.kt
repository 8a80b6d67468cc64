/*
 * Holds four optional nutrition numbers and reports whether any of them carries a value.
 */
package com.briritia.farfor.models

import java.io.Serializable

class NutritionalValuesModel(
    val carbohydrate: Float?,
    val protein: Float?,
    val calorific: Float?,
    val fat: Float?
): Serializable {
    /**
     * True if at least one value is neither null nor zero: all null or 0F gives false, protein 2.5
     * gives true.
     */
    fun isDataPresent() =
        !carbohydrate.isNullOrZero() || !protein.isNullOrZero() || !calorific.isNullOrZero() ||
                !fat.isNullOrZero()


    private fun Float?.isNullOrZero() = this == null || this == 0F
}
