package com.briritia.farfor.data.dadata.model

/**
 * An address suggestion query, limited to the given city.
 */
class DadataSuggestRequest(
    val query: String,
    city: String
) {
    val locations = listOf(Location(city))

    class Location(val city: String)
}
