/*
 * Loads the pickup points for the location saved in preferences on a background coroutine and
 * marks each point as open or closed at the moment of the call. Both repositories come from the
 * Dagger app component when the interactor is built. The result is a Deferred holding a Result, so
 * callers await it and branch on Success or Failure.
 */
package com.briritia.farfor.mvp.checkout.fragments.pickup

import com.briritia.farfor.data.repository.basketRepository.IBasketInfoRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.PickupPointModel
import com.briritia.farfor.utils.TimeFormater
import com.github.kittinunf.result.Result
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.util.Calendar

class PickupInteractor {

    val basketRep: IBasketInfoRepository = DaggerUtils.appComponent.provideBasketInfoRepository()

    val preferencesRepository: IPreferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()

    fun getPickupPoints(): Deferred<Result<List<PickupPointModel>, Exception>> {
        return GlobalScope.async {
            // Any exception thrown in this block becomes a Failure instead of escaping, including
            // the one from the !! when no current location is saved.
            Result.of {
                val currentLocation = preferencesRepository.getCurrentLocation()!!
                val pickupPoints = basketRep.getPickupPoints(currentLocation.type, currentLocation.id, true)

                pickupPoints.map {

                    val startTime = TimeFormater.FARFOR_TIME_FORMAT.parse(it.workingHours.from)
                    val endTime = TimeFormater.FARFOR_TIME_FORMAT.parse(it.workingHours.to)
                    val currentTime = Calendar.getInstance()

                    val before = currentTime.getTime().before(startTime)
                    val after = currentTime.getTime().after(endTime)

                    // Both bounds count as open, so a point is closed only when now is strictly
                    // before from or strictly after to.
                    it.workingNow = !after && !before
                }

                return@of pickupPoints
            }
        }
    }

}
