/*
 * Describes a street by id, name, locality and full text, and builds display strings that put the
 * locality before the name. The lazy property joins them with a space, while toString joins them
 * with a comma.
 */
package com.briritia.farfor.mvp.checkout.fragments.model

import me.pelmetia.extension.aggrigate

class StreetVM(
    val id: Int?,
    val name: String?,
    val locality: String?,
    val full: String?
) {

    /**
     * Evaluated once, on first access. A null locality or name is dropped before joining, and a
     * null result from aggrigate falls back to an empty string.
     */
    val streetNameWithLocality: String by lazy {
        listOfNotNull(locality, name).aggrigate { prewSum: String, current: String ->
            "$prewSum $current"
        } ?: ""
    }

    override fun toString(): String {
        // Recomputed on every call and joined with ", " instead of the space used by
        // streetNameWithLocality.
        val streetNameWithLocality = listOfNotNull(locality, name).aggrigate { prewSum: String, current: String ->
            "$prewSum, $current"
        } ?: ""
        return streetNameWithLocality
    }

    /**
     * Null fields contribute 0, and full is left out, in step with equals.
     */
    override fun hashCode(): Int {
        var result = id ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (locality?.hashCode() ?: 0)
        return result
    }

    // The full address is not part of the identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StreetVM

        if (id != other.id) return false
        if (name != other.name) return false
        return locality == other.locality
    }
}
