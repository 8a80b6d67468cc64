/*
 * Supplies the promotions screen with repositories and metrics from the app's Dagger component,
 * and fetches sales for the saved location. getPromotions runs its work as an async job in
 * GlobalScope and wraps the outcome in a Result. Because of this, a failure, including a missing
 * location, arrives as a failure value inside the Deferred instead of being thrown.
 */
package com.briritia.farfor.mvp.promotions

import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.Action
import com.briritia.farfor.models.promotion.PromotionsResponse
import com.github.kittinunf.result.Result
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.sql.SQLException

class PromotionsInteractor {
    val preferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()
    val mainRepository = DaggerUtils.appComponent.provideMainRepository()
    val updateManager = DaggerUtils.appComponent.provideUpdateManager()
    val dbHelper = DaggerUtils.appComponent.provideDBHelper()
    val metric = DaggerUtils.appComponent.provideMetricRepository()

    private fun storeNewPromotionsToServer(promotions: List<Action>) {
        try {
            dbHelper.helperInstance.daoActions.delete(
                    dbHelper.helperInstance.daoActions.queryForAll())
        } catch (e: SQLException) {
            e.printStackTrace();
        }
        promotions.forEach {
            dbHelper.helperInstance.daoActions.create(it)
        }
    }

    fun getPromotions(): Deferred<Result<PromotionsResponse, Exception>> = GlobalScope.async {
        Result.of {
            // With no saved location an IllegalStateException is thrown here, and Result.of turns
            // it into the failure result.
            val currentLocation = preferencesRepository.getCurrentLocation() ?: throw IllegalStateException("Unknown location")
            mainRepository.getSales(currentLocation)
        }
    }
}
