/*
 * Declares the single lookup of wok builder components for a given city.
 */
package com.briritia.farfor.data.repository.wok.wok_repository

import com.briritia.farfor.models.wok.WokBuilderResponse

interface IWokRepository {

    fun getWokBuilderComponents(city: String): WokBuilderResponse
}
