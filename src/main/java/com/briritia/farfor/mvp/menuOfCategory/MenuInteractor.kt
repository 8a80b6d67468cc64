/*
 * Loads the dishes of a menu category for the location saved in preferences, and marks highlighted
 * dishes and half-portion modifications on the way. It also finds categories by slug, reads city
 * feature flags and adds items to the basket. Dependencies come from the app Dagger component when
 * the object is built. The suspend functions run repository work on the IO dispatcher, while
 * getCategoryBySlag and addProduct start in GlobalScope and return a Deferred Result that holds
 * any Exception.
 */
package com.briritia.farfor.mvp.menuOfCategory

import pelmetia.errors.ErrorCause

import com.briritia.farfor.data.minbox.minboxUtils.IMinBox
import com.briritia.farfor.data.repository.basketRepository.basket.IBasket
import com.briritia.farfor.data.repository.exception.ErrorInReadLocationDataException
import com.briritia.farfor.data.repository.mainRepository.IMainRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.Category
import com.briritia.farfor.models.DishModel
import com.briritia.farfor.utils.color.ColorUtils
import com.briritia.farfor.utils.metric.YandexMetricaHelper
import com.github.kittinunf.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import ru.farfor.R

class MenuInteractor {

    val mainRepository: IMainRepository = DaggerUtils.appComponent.provideMainRepository()
    val preferencesRepository: IPreferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()
    val basket: IBasket = DaggerUtils.appComponent.basket()
    val metric: YandexMetricaHelper = DaggerUtils.appComponent.provideMetricRepository()
    val mindBox: IMinBox = DaggerUtils.appComponent.minBox()

    suspend fun getMenuOfCategory(categoryType: String, categoryId: Int): List<DishModel> = withContext(Dispatchers.IO){
        getCategoryItemsAsync(categoryType, categoryId)
    }

    private fun getCategoryItemsAsync(typeCategory: String, idCategory: Int): List<DishModel> {
        // With no stored location this throws IllegalStateException, not the
        // ErrorInReadLocationDataException the other lookups use.
        val selectedPlace = preferencesRepository.getCurrentLocation() ?: throw IllegalStateException()

        return mainRepository.getMenuOfCategory(
            locationType = selectedPlace.type,
            locationId = selectedPlace.id,
            categoryType = typeCategory,
            categoryId = idCategory).apply {
                forEach {
                    // Only the first filter with asHighlight is used; a null color is passed to
                    // ColorUtils as an empty string.
                    it.filters.find { filter -> filter.asHighlight }?.let { highlight ->
                        it.hoverColor = ColorUtils.convertColorToInt(highlight.hoverColor ?: "")
                        it.hoverBackgroundColor = ColorUtils.convertColorToInt(highlight.hoverBackgroundColor ?: "")
                        it.asHighlight = true
                        it.highlightText = highlight.name
                    }
                    // With exactly two modifications, the cheaper one is the half portion
                    if ((it.modifications.orEmpty()).size == 2 && !it.isDrink && it.hasHalfPortions) {
                        // sortedBy builds a new list of the same modification objects, so the flag
                        // lands on the original. Example: prices 300 and 180 mark the 180 one;
                        // with equal prices the stable sort picks the earlier one.
                        it.modifications?.sortedBy { modification -> modification.price }?.firstOrNull()?.isHalfSize = true
                    }
                }
            }
    }

    /**
     * Throws ErrorCause if no category has the slug, and ErrorInReadLocationDataException if no
     * location is stored.
     */
    fun getCategory(slug: String): Category = preferencesRepository.getCurrentLocation()
        ?.let { selectedPlace ->
            mainRepository.getCategories(selectedPlace.type, selectedPlace.id.toString())
                .find { it.slug == slug } ?: throw ErrorCause(R.string.categeory_not_awailable)

        } ?: throw ErrorInReadLocationDataException()

    /**
     * Missing city info throws, but a missing flag reads as false.
     */
    suspend fun isHelvesEnabled(): Boolean = withContext(Dispatchers.IO) {
        (preferencesRepository.readCityInfo() ?: throw ErrorInReadLocationDataException()).helvesEnabled ?: false
    }

    /**
     * Unlike isHelvesEnabled, missing city info gives false, and this runs on the caller's thread.
     */
    fun isWokConstructorEnabled(): Boolean =
        preferencesRepository.readCityInfo()?.wokConstructorEnabled ?: false

    fun getCategoryBySlag(slug: String) = GlobalScope.async {
        // Exceptions thrown inside become a failed Result instead of escaping the Deferred.
        Result.of<_, Exception> {
            preferencesRepository.getCurrentLocation()?.let { selectedPlace ->
                val category = mainRepository.getCategories(selectedPlace.type, selectedPlace.id.toString())
                    .find { it.slug == slug }
                val idCategory = category?.id
                val typeCategory = category?.type
                // A found category still fails if its id or type is null.
                if (idCategory == null || typeCategory == null) throw ErrorCause(R.string.categeory_not_awailable)
                getCategoryItemsAsync(typeCategory, idCategory)
            } ?: throw ErrorInReadLocationDataException()
        }
    }

    fun addProduct(id: Int) = GlobalScope.async {
        Result.of<_, Exception> {
            // Any Exception from the basket ends up in the Result as a failure.
            basket.addItemQuantity(id)
        }
    }



}
