/*
 * Loads what the categories menu shows (popups, complements, languages, categories and banners)
 * from the main repository. Each call starts a coroutine on GlobalScope and returns a Deferred
 * that the caller must await. Popups, categories and banners first read the saved city from
 * preferences. If no city is saved, their Result holds the IllegalStateException instead of
 * throwing.
 */
package com.briritia.farfor.mvp.categoriesMenuFragment

import com.briritia.farfor.data.repository.mainRepository.IMainRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.BannerModel
import com.briritia.farfor.models.Category
import com.briritia.farfor.models.City
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.Language
import com.briritia.farfor.models.PopupResponse
import com.briritia.farfor.utils.metric.YandexMetricaHelper
import com.github.kittinunf.result.Result
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import me.pelmetia.extension.NullableWrapper

class CategoriesMenuInteractor {

    /**
     * All three dependencies are taken from the Dagger app component when the interactor is
     * constructed, so that component must already exist.
     */
    val mainRepository: IMainRepository = DaggerUtils.appComponent.provideMainRepository()
    val preferencesRepository: IPreferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()
    val metric: YandexMetricaHelper = DaggerUtils.appComponent.provideMetricRepository()

    /**
     * Fails when preferences hold no current location.
     */
    internal fun getUserLocation(): City {
        return preferencesRepository.getCurrentLocation()
                ?: throw IllegalStateException("current location is null")
    }

    // Each request runs in the background; any exception is captured into the Result
    fun getPopups(): Deferred<Result<PopupResponse, Exception>> = GlobalScope.async {
        Result.of { getUserLocation().let { mainRepository.getPopups(it.id) } }
    }

    fun getComplements(): Deferred<Result<NullableWrapper<Complement>, Exception>> = GlobalScope.async {
        Result.of { NullableWrapper(mainRepository.getComplements()) }
    }

    fun getLanguages(): Deferred<Result<List<Language>, Exception>> = GlobalScope.async {
        Result.of { mainRepository.getLanguages() }
    }

    fun getCategories(): Deferred<Result<List<Category>, Exception>> = GlobalScope.async {
        // Categories get the city id as a string, while popups and banners pass it unconverted.
        Result.of { getUserLocation().let { mainRepository.getCategories(it.type, it.id.toString()) } }
    }

    fun getBanners(): Deferred<Result<List<BannerModel>, Exception>> = GlobalScope.async {
        Result.of { getUserLocation().let { mainRepository.getBanners(it.type, it.id) } }
    }

}
