/*
 * Fetches wok builder components for a city through a WokApi proxy built from the retrofitVer3
 * instance, unwrapping the reply with bodyOrError.
 */
package com.briritia.farfor.data.repository.wok.wok_repository

import com.briritia.farfor.data.api.RetrofitUtils
import com.briritia.farfor.data.api.bodyOrError
import com.briritia.farfor.data.repository.wok.api.WokApi
import com.briritia.farfor.models.wok.WokBuilderResponse

class WokRepository(val retrofitUtils: RetrofitUtils) : IWokRepository {

    private val api = retrofitUtils.retrofitVer3.create(WokApi::class.java)

    override fun getWokBuilderComponents(city: String): WokBuilderResponse {
        // The first argument is a fixed literal sent unchanged on every request; only the city
        // varies.
        return api.getWokData("842b03f5-7db9-4850-9cb1-407f894abf5e", city).bodyOrError()
    }


}
