/*
 * Loads the wok builder data for the current location and turns it into three ingredient
 * categories plus a table that maps each three-ingredient combination to a ready product.
 * getWokBuilderComponentsParsed fetches the raw data on the IO dispatcher, maps the categories,
 * then builds the table, seeding each entry's quantity from one basket snapshot. addProduct and
 * changeQuantity write to the basket and return the server quantity of the matching item.
 * Dependencies are injected in init, so DaggerUtils.appComponent must exist before an instance is
 * created.
 */
package com.briritia.farfor.mvp.wok

import pelmetia.errors.ErrorCause

import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.data.repository.basketRepository.basket.BasketImpl
import com.briritia.farfor.data.repository.basketRepository.basket.IBasket
import com.briritia.farfor.data.repository.mainRepository.IMainRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.data.repository.wok.wok_repository.IWokRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.basket.BasketItemModel
import com.briritia.farfor.models.wok.WokBuilderResponse
import com.briritia.farfor.mvp.wok.model.CategoriesSet
import com.briritia.farfor.mvp.wok.model.CombinationId
import com.briritia.farfor.mvp.wok.model.CompositionInfo
import com.briritia.farfor.mvp.wok.model.WokCombinationNotFoundException
import com.briritia.farfor.mvp.wok.model.WokIngredinet
import com.briritia.farfor.mvp.wok.model.WokIngredinetCategory
import com.briritia.farfor.utils.ErrorReporter
import com.briritia.farfor.utils.stringProvider.StringProvider

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import me.pelmetia.extension.convertToHashMap

import ru.farfor.R

class WokBuilderInteractor {

    init {
        DaggerUtils.appComponent.inject(this)
    }

    @Inject
    lateinit var preferencesRepository: IPreferencesRepository

    @Inject
    lateinit var wokRepository: IWokRepository

    @Inject
    lateinit var mainRepository: IMainRepository

    @Inject
    lateinit var basket: IBasket

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * The location's domainPrefix decides which data the repository fetches, so the location is
     * resolved before the request.
     */
    suspend fun getWokBuilderComponents() = withContext(Dispatchers.IO) {
        val location = preferencesRepository.getCurrentLocationOrThrowException()
        wokRepository.getWokBuilderComponents(location.domainPrefix)
    }


    suspend fun getWokBuilderComponentsParsed() = withContext(Dispatchers.Default) {
        val rawData = getWokBuilderComponents()

        // One basket snapshot is taken up front, so every composition's quantity reflects the
        // basket at this moment. This local hides the injected field of the same name.
        val basket = basket.freshBasket

        // A category's list position becomes its id, so the first category gets 0 and the third
        // gets 2. A category with null products gets an empty ingredient list instead of failing.
        val categories = rawData.categories?.mapIndexed { index, it ->
            val ingredients = it.products?.map { product ->
                WokIngredinet(
                    product.id,
                    product.name,
                    product.price?.let { price -> PreferencesRepository.getLocalizedPriceSymbol(price) },
                    product.description,
                    product.image
                )
            } ?: emptyList()

            WokIngredinetCategory(
                index,
                it.name,
                ingredients,
                it.description
            )
        }

        // Exactly three categories are required because CategoriesSet takes three and every
        // CombinationId is made of three product ids. A null list fails with the same error.
        if (categories == null || categories.size != 3) {
            throw ErrorCause(R.string.error_wok_builder_number_of_categories_are_wrong)
        }

        CategoriesSet(
            categories[0],
            categories[1],
            categories[2],
            rawData.buildHashTableOfComponents(basket)
        )
    }

    private fun WokBuilderResponse.buildHashTableOfComponents(
        basket: BasketImpl.BasketInfo
    ): HashMap<CombinationId, CompositionInfo> {
        return this
            .products
            .mapNotNull {
                val components = it.components

                // One product without exactly three components aborts the whole parse, unlike a
                // missing component id, which only skips that product.
                if (components == null || components.size != 3) {
                    throw ErrorCause(R.string.error_wok_builder_number_of_categories_are_wrong)
                }

                val component1 = components[0]
                val component2 = components[1]
                val component3 = components[2]

                // Products with a missing component id are left out of the table
                if (component1.product_id != null &&
                    component2.product_id != null &&
                    component3.product_id != null
                ) {
                    // The weight is rounded with no decimals before it goes into the gram
                    // template, so 350.4 becomes "350"; a null weight gives an empty string.
                    // Nutritional values come from the first modification only.
                    CompositionInfo(
                        compositionId = it.id,
                        id = CombinationId(component1.product_id, component2.product_id, component3.product_id),
                        productsNames = it.name,
                        price = it.price?.let { price -> PreferencesRepository.getLocalizedPriceSymbol(price) },
                        weight = it.weight?.let {
                            stringProvider.getString(R.string.gramm_tempate).format(String.format("%.0f", it))
                        } ?: "",
                        nutritionalValues = it.modifications?.firstOrNull()?.nutritional_values
                    ).also {
                        updateQuantity(it, basket)
                    }
                } else {
                    null
                }
            }.convertToHashMap {
                it.id
            }
    }

    /**
     * Copies serverQuantity from the first basket item whose dishId equals the compositionId.
     * Compositions that are not in the basket are left unchanged.
     */
    private fun updateQuantity(composition: CompositionInfo, basket: BasketImpl.BasketInfo) {
        basket.basket.firstOrNull {
            it.dishId == composition.compositionId
        }?.also { basketModel ->
            composition.updateQuantity(basketModel.serverQuantity)
        }
    }

    suspend fun addProduct(composition: CompositionInfo): Int? = withContext(Dispatchers.IO) {
        val basketInfo = basket.addItemQuantity(composition.compositionId)
        // Returns null when the updated basket holds no item for this composition.
        searchBasket(composition, basketInfo)?.serverQuantity
    }

    suspend fun changeQuantity(composition: CompositionInfo, newQuantity: Int): Int? = withContext(Dispatchers.IO) {
        val basketInfo = basket.setBasketQuantity(composition.compositionId, newQuantity)
        // Like addProduct, but sets an exact quantity. Null means the returned basket has no item
        // with this dishId.
        searchBasket(composition, basketInfo)?.serverQuantity
    }

    private fun searchBasket(composition: CompositionInfo, basketInfo: BasketImpl.BasketInfo): BasketItemModel? {
        return basketInfo
            .basket
            .firstOrNull {
                it.dishId == composition.compositionId
            }
    }

    fun notifyCombinationNotFound(combinationId: CombinationId) {
        // Only reports the missing combination through ErrorReporter and throws nothing to the
        // caller.
        ErrorReporter.report(WokCombinationNotFoundException(combinationId))
    }

}
