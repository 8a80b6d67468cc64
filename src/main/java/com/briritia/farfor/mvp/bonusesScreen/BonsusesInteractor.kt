/*
 * Fetches the bonuses content for the user's saved location on a background coroutine. getBonuses
 * reads the current location from preferences and passes its type, and its id as a string, to the
 * general repository.
 */
package com.briritia.farfor.mvp.bonusesScreen

import com.briritia.farfor.data.repository.generalRepository.GeneralRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.utils.metric.YandexMetricaHelper
import com.github.kittinunf.result.Result

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class BonsusesInteractor {
    val preferencesRepository: IPreferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()
    val generalRepository: GeneralRepository = DaggerUtils.appComponent.provideGeneralRepository()
    val metric: YandexMetricaHelper = DaggerUtils.appComponent.provideMetricRepository()

    /**
     * GlobalScope ties the job to no lifecycle; Result.of turns any thrown exception, including
     * the missing-location one, into a failure value inside the Deferred.
     */
    fun getBonuses(): Deferred<Result<String, Exception>> = GlobalScope.async {
        Result.of {
            val currentLocation = preferencesRepository.getCurrentLocation()
                    ?: throw IllegalStateException("Unknown user location")
            return@of generalRepository.getBonuses(currentLocation.type, currentLocation.id.toString()).content
        }
    }
}
