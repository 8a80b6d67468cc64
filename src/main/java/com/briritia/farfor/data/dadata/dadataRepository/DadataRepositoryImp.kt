package com.briritia.farfor.data.dadata.dadataRepository

import com.briritia.farfor.data.api.bodyOrError
import com.briritia.farfor.data.dadata.api.DadataApi
import com.briritia.farfor.data.dadata.model.DadataSuggestRequest
import com.briritia.farfor.data.dadata.model.DadataSuggestResponse
import com.briritia.farfor.data.dadata.utils.DadataRetrofitUtils

class DadataRepositoryImp : DadataRepository {

    private val api = DadataRetrofitUtils.instance.dadataRetrofit.create(DadataApi::class.java)

    override fun suggest(query: String, cityName: String): DadataSuggestResponse {
        return api.suggest(DadataSuggestRequest(query, cityName)).bodyOrError()
    }
}
