/*
 * Loads the halves and their components for a half-and-half pizza screen from the main repository,
 * running the work on the IO dispatcher. Both loads read the current location from preferences and
 * query by its domain prefix, so both fail with that lookup's exception when no location is
 * stored. getHelves must run first, because getHelvesComponents needs its HelvesCache to attach
 * each half's full-pizza price. addPizza sends a chosen id to the basket.
 */
package com.briritia.farfor.mvp.half_pizza_counstuctor

import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.data.minbox.minboxUtils.IMinBox
import com.briritia.farfor.data.repository.basketRepository.basket.IBasket
import com.briritia.farfor.data.repository.mainRepository.IMainRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.mvp.half_pizza_counstuctor.model.HelvesCache
import com.briritia.farfor.utils.metric.YandexMetricaHelper
import com.briritia.farfor.utils.view.half_pizza_selection_view.HalfPizzaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PizzaBuilderInteractor {

    /**
     * Category id that picks which of a product's modifications is offered as the half.
     */
    private val PIZZA_30_SM = 45
    private val HALF_PIZZA_PREFIX = "1/2"

    private val repository: IMainRepository = DaggerUtils.appComponent.provideMainRepository()
    private val prefRepository: IPreferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()

    val metric: YandexMetricaHelper = DaggerUtils.appComponent.provideMetricRepository()
    val mindBox: IMinBox = DaggerUtils.appComponent.minBox()
    val basket: IBasket = DaggerUtils.appComponent.basket()

    suspend fun getHelves(): HelvesCache = withContext(Dispatchers.IO) {
        val city = prefRepository.getCurrentLocationOrThrowException()

        return@withContext HelvesCache(repository.getHelves(city.domainPrefix))
    }

    suspend fun getHelvesComponents(helvesCache: HelvesCache): List<HalfPizzaItem> = withContext(Dispatchers.IO) {
        return@withContext getHelvesAsyncComponents(helvesCache)
    }

    private fun getHelvesAsyncComponents(helvesCache: HelvesCache): List<HalfPizzaItem> {
        val city = prefRepository.getCurrentLocationOrThrowException()

        return repository.getHelvesComponents(city.domainPrefix)
                .products.filter {
                    // Drops products with no modification in PIZZA_30_SM. The map below repeats
                    // the same lookup, so its throw only backs up this filter.
                    it.modifications?.firstOrNull { it.categoryId == PIZZA_30_SM } != null
                }
                .map {
                    val model = it.modifications?.firstOrNull { it.categoryId == PIZZA_30_SM }
                            ?: throw  NullPointerException()

                    HalfPizzaItem(
                            model.id, model.image, removeHalfPizzaFromName(it.name),
                            PreferencesRepository.getLocalizedPriceSymbol(model.price),
                            it.parentId?.let { parentId -> helvesCache.getFullPizza(parentId)?.price?.let { price -> PreferencesRepository.getLocalizedPriceSymbol(price) } },
                            model.nutritionalValues, model.description, it.parentId
                    )
                }
    }

    private fun removeHalfPizzaFromName(name: String): String {
        if (name.startsWith(HALF_PIZZA_PREFIX, ignoreCase = true)) {
            // Matching ignores case and replaces every occurrence, not just the leading one. The
            // following space is kept, so "1/2 Margherita" becomes " Margherita".
            return name.replace(HALF_PIZZA_PREFIX, "", ignoreCase = true)
        }

        return name
    }

    suspend fun addPizza(id: Int) {
        // The basket call runs on the IO dispatcher, not on the caller's thread.
        withContext(Dispatchers.IO) {
            basket.addPoriductToBasketNew(id)
        }
    }
}
