/*
 * Fetches one promotion by its slug for the current location and hands back a Deferred Result. The
 * location is read from the preferences repository first, then passed with the slug to the main
 * repository.
 */
package com.briritia.farfor.mvp.promoton_details

import com.briritia.farfor.data.repository.mainRepository.IMainRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.models.promotion.PromotionModel
import com.github.kittinunf.result.Result
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class PromotionDetailsInteractor @Inject constructor(
    val mainRepository: IMainRepository,
    val preferencesRepository: IPreferencesRepository
) {

    /**
     * GlobalScope starts the work at once, outside any lifecycle scope, so it keeps running even
     * if the caller stops awaiting.
     */
    fun getPromotionDetails(slug: String): Deferred<Result<PromotionModel, Exception>> = GlobalScope.async {
        // Failures (e.g. no current location) are wrapped into the Result instead of being thrown
        return@async Result.of {
            // The location is read inside Result.of, so a missing location ends as a failed Result
            // just like a failing sale lookup.
            val currentLocation = preferencesRepository.getCurrentLocationOrThrowException()

            mainRepository.getSale(currentLocation, slug)
        }
    }

}
