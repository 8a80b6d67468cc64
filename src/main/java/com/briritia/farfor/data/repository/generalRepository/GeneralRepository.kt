/*
 * Contract for fetching the bonuses model of a city identified by its type and id.
 */
package com.briritia.farfor.data.repository.generalRepository

import com.briritia.farfor.models.bonuses.BonusesResponseModel

interface GeneralRepository {
    fun getBonuses(cityType: String, cityId : String): BonusesResponseModel
}
