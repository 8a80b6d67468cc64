package com.briritia.farfor.data.dadata.model

import com.google.gson.annotations.SerializedName

/**
 * The address suggestions for a query.
 */
class DadataSuggestResponse(
    val suggestions: List<Suggestion>?
) {

    /**
     * unrestricted_value is the full address text; realmData holds its parts.
     */
    class Suggestion(
        val uuid: String?,
        val value: String?,
        val unrestricted_value: String?,
        @SerializedName("data")
        val realmData: RealmData?
    )

    class RealmData(
        val street_with_type: String?,
        val settlement_with_type: String?
    )
}
