/*
 * Implements GeneralRepository by passing getBonuses straight to a GeneralApi proxy built from
 * retrofitUtils.retrofitWithLocation, and returns the body unwrapped by bodyOrError.
 */
package com.briritia.farfor.data.repository.generalRepository

import com.briritia.farfor.data.api.RetrofitUtils
import com.briritia.farfor.data.api.bodyOrError
import com.briritia.farfor.data.api.interfaces.GeneralApi
import com.briritia.farfor.models.bonuses.BonusesResponseModel

class GeneralRepositoryImp(
    val retrofitUtils: RetrofitUtils
) : GeneralRepository {
    /**
     * The proxy is created once per instance from retrofitWithLocation, unlike MainRepository,
     * which builds its proxies from retrofitDefault.
     */
    val api = retrofitUtils.retrofitWithLocation.create(GeneralApi::class.java)

    override fun getBonuses(cityType: String, cityId: String): BonusesResponseModel =
        api.getBonuses(cityType, cityId).bodyOrError()
}
