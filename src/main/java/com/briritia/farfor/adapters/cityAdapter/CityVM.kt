/*
 * Holds one city entry for the location list, carrying a mutable selected flag alongside its
 * identifiers.
 */
package com.briritia.farfor.adapters.cityAdapter

class CityVM(
    val id: Int,
    val cityId: Int,
    val name: String,
    var selected: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CityVM

        // Only id and cityId decide equality, matching hashCode, so name and selected are ignored.
        if (id != other.id) return false
        if (cityId != other.cityId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + cityId
        return result
    }
}
