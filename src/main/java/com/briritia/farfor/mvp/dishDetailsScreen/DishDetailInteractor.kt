/*
 * Finds a dish for the details screen and adds items to the basket in the background. getDish
 * reads the saved location, finds the category whose slug matches, then loads that category's menu
 * and picks the product by slug. Its dependencies are taken from the app component when the
 * interactor is constructed.
 */
package com.briritia.farfor.mvp.dishDetailsScreen

import pelmetia.errors.ErrorCause

import com.briritia.farfor.data.repository.basketRepository.basket.BasketImpl
import com.briritia.farfor.data.repository.basketRepository.basket.IBasket
import com.briritia.farfor.data.repository.exception.ErrorInReadLocationDataException
import com.briritia.farfor.data.repository.mainRepository.IMainRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.DishModel
import com.briritia.farfor.utils.metric.YandexMetricaHelper
import com.github.kittinunf.result.Result

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

import ru.farfor.R

class DishDetailInteractor {
    val preferencesRepository: IPreferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()
    val basket: IBasket = DaggerUtils.appComponent.basket()
    val metric: YandexMetricaHelper = DaggerUtils.appComponent.provideMetricRepository()
    val mainRepository: IMainRepository = DaggerUtils.appComponent.provideMainRepository()

    fun getDish(categorySlug: String, productSlug: String): DishModel {
        // With no saved location, this throws ErrorInReadLocationDataException before any
        // repository call is made.
        val currentLocation = preferencesRepository.getCurrentLocation() ?: throw ErrorInReadLocationDataException()

        val category = mainRepository.getCategories(currentLocation.type, currentLocation.id.toString())
            .firstOrNull { it.slug == categorySlug }

        // Each failed step yields null and ends in ErrorCause with the product-unavailable string:
        // an unknown category slug, a category missing its type or id, or no product with a
        // matching slug.
        return category?.let {
            val type = it.type
            val id = it.id

            if (type != null && id != null) {
                val product = mainRepository.getMenuOfCategory(currentLocation.type, currentLocation.id, type, id)
                    .firstOrNull { productModel -> productModel.slug == productSlug }
                product
            } else {
                null
            }
        } ?: throw ErrorCause(R.string.product_not_awailable)
    }

    /**
     * Returns at once. The Deferred resolves to a Result holding either the basket info or the
     * exception thrown by addItemQuantity, so callers must await it.
     */
    fun addProduct(id: Int): Deferred<Result<BasketImpl.BasketInfo, Exception>> {
        return GlobalScope.async {
            Result.of {
                basket.addItemQuantity(id)
            }
        }
    }
}
