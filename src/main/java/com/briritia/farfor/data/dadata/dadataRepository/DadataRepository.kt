package com.briritia.farfor.data.dadata.dadataRepository

import com.briritia.farfor.data.dadata.model.DadataSuggestResponse

/**
 * Address suggestions from Dadata, used for streets when the city's addresses_api is 2.
 */
interface DadataRepository {

    /**
     * Suggestions for query within cityName; throws on any failure.
     */
    fun suggest(query: String, cityName: String): DadataSuggestResponse
}
