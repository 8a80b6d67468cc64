/*
 * Keeps a local mirror of the server-side basket and publishes it to observers. Each mutating call
 * first sends its change through the basket repository and then refetches items and gifts via
 * getNewBasket. That path always ends in applyNewBasket, which replaces the local item cache,
 * computes totals with the current promo discount, stores the counters in preferences and pushes a
 * BasketInfo to the observable. Later calls read the cache to turn a dish id into a server item id
 * and quantity. Because the promo response is read only when a BasketInfo is built, it must be
 * updated before a refetch for that refetch to reflect it.
 */
package com.briritia.farfor.data.repository.basketRepository.basket

import com.briritia.farfor.data.carrot.CarrotHelper
import com.briritia.farfor.data.facebook.IFacebookAnalytics
import com.briritia.farfor.data.facebook.model.AddToCartEventData
import com.briritia.farfor.data.google_analytics.IGoogleAnalytics
import com.briritia.farfor.data.google_analytics.model.GoogleAnalyticsAddToCart
import com.briritia.farfor.data.google_analytics.model.GoogleAnalyticsProductItem
import com.briritia.farfor.data.repository.basketRepository.IBasketInfoRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.AddToBasketModel
import com.briritia.farfor.models.BasketCounterModel
import com.briritia.farfor.models.Currency
import com.briritia.farfor.models.PresentResponce
import com.briritia.farfor.models.PromotionCodeApplyModel
import com.briritia.farfor.models.RemoveBasketItemModel
import com.briritia.farfor.models.Status
import com.briritia.farfor.models.UpdateQuantityModel
import com.briritia.farfor.models.authorisation.AuthorizationResultContainer
import com.briritia.farfor.models.basket.BasketItemModel
import com.briritia.farfor.models.basket_promotion_code.DiscountDtoIn
import com.briritia.farfor.models.basket_promotion_code.PromoCodeApplyResponse
import com.briritia.farfor.models.delivery.DeliveryType
import com.briritia.farfor.utils.ObservableObjectNew
import com.briritia.farfor.utils.metric.YandexMetricaHelper
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BasketImpl : IBasket {

    /**
     * All dependencies come from DaggerUtils.appComponent when the object is constructed, so the
     * component must be initialised before BasketImpl is created.
     */
    val userRepository: AuthorizationResultContainer = DaggerUtils.appComponent.provideAuthoristaionModule()
    val basketRepository: IBasketInfoRepository = DaggerUtils.appComponent.provideBasketInfoRepository()
    val preferencesRepository: IPreferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()
    val metric: YandexMetricaHelper = DaggerUtils.appComponent.provideMetricRepository()
    val facebookAnalytics: IFacebookAnalytics = DaggerUtils.appComponent.provideFacebookAnalytics()
    val googleAnalytics: IGoogleAnalytics = DaggerUtils.appComponent.provideGoogleAnalytics()
    val carrot: CarrotHelper = DaggerUtils.appComponent.provideCarrotHelper()

    /**
     * Set by enterPromotionCode and restorePromotionCode, cleared by the reset paths, and read by
     * applyNewBasket and promotionCode. A stored value may carry a non-OK status.
     */
    private var currentPromotionCode: PromoCodeApplyResponse? = null

    /**
     * Holds the items from the latest applyNewBasket. It is the only source for dish-to-item
     * lookups, so a dish missing from the last fetch is treated as absent.
     */
    private var currentBasket: CopyOnWriteArrayList<BasketItemModel> = CopyOnWriteArrayList()

    /**
     * Immutable snapshot that is published and returned. The promotion code is whatever
     * currentPromotionCode held when the snapshot was built.
     */
    class BasketInfo(
        val counters: BasketCounterModel,
        val basket: List<BasketItemModel>,
        val gifts: List<PresentResponce>,
        val promotionCode: PromoCodeApplyResponse?
    )

    /**
     * Stays null until the first fetch or until an authorization change triggers the listener
     * below.
     */
    private val m_basket = ObservableObjectNew<BasketInfo?>(null)

    override val basket: ObservableObjectNew<BasketInfo?>
        get() = m_basket

    init {
        // On every authorization change, an empty basket is published at once, so observers see it
        // until the background refetch completes. When the new value is null, the promo code is
        // also reset synchronously on the listener's thread before the fetch is launched.
        userRepository.changeListeners.add {
            applyNewBasket(emptyList(), emptyList())
            if (it == null) resetPromotionCodeOnServerAndClearPreferences()
            reRequestBasket()
        }
    }

    /**
     * Every read performs a full fetch and publish; nothing is cached.
     */
    override val freshBasket: BasketInfo
        get() = getNewBasket()

    /**
     * The response is stored whatever its status. Only OK responses affect totals (see
     * getCurrentDiscount). The refreshed basket goes to observers, and the caller receives only
     * the response.
     */
    override fun enterPromotionCode(promotionCode: String): PromoCodeApplyResponse {
        val response = basketRepository.applyPromocode(PromotionCodeApplyModel(promotionCode))
        checkAndStorePromotionCode(response, false)
        getNewBasket()
        return response
    }

    private fun checkAndStorePromotionCode(promotionCodesResponse: PromoCodeApplyResponse?, isRestore: Boolean) {
        savePromotionCode(promotionCodesResponse)
    }

    /**
     * Both repository calls finish before any state changes. If either throws, the cache and the
     * published basket stay as they were.
     */
    private fun getNewBasket(): BasketInfo {
        return applyNewBasket(basketRepository.getBasket(), basketRepository.getGifts())
    }

    private fun savePromotionCode(code: PromoCodeApplyResponse?) {
        currentPromotionCode = code
    }

    /**
     * Overwrites local promo state with the server's value, including null. It does not refetch,
     * so the published BasketInfo keeps the old code until the next getNewBasket.
     */
    override fun restorePromotionCode(): PromoCodeApplyResponse? {
        val promotionCode = basketRepository.getApplyedPromocode()
        checkAndStorePromotionCode(promotionCode, true)
        return promotionCode
    }

    /**
     * The server reset and local clear run before the refetch, so the new totals carry no
     * discount.
     */
    override fun resetPromotionCode() {
        resetPromotionCodeOnServerAndClearPreferences()
        getNewBasket()
    }

    private fun resetPromotionCodeOnServerAndClearPreferences() {
        basketRepository.resetPromocode()
        savePromotionCode(null)
    }

    override fun clearBasket(): BasketInfo {
        basketRepository.clearBasket()

        return getNewBasket()
    }

    /**
     * The cache decides between update and add. For example, if the dish is cached with
     * serverQuantity 2, the item's itemId is updated to 3; if it is not cached, it is added with
     * quantity 1. Analytics fire only if the refreshed basket contains the dish.
     */
    override fun addItemQuantity(dishId: Int): BasketInfo {
        val localDish = getLocalBasketItemByDishId(dishId)

        if (localDish != null) {
            val newQuantity = localDish.serverQuantity + 1
            basketRepository.updateBasketItem(UpdateQuantityModel(localDish.itemId, newQuantity))
        } else {
            basketRepository.addProductToBasket(AddToBasketModel(dishId, 1))
        }

        val basketInfo = freshBasket

        val addedItem = getBasketItem(basketInfo, dishId)

        if (addedItem != null) {
            analyticsOnAddItem(addedItem, dishId, basketInfo)
        }

        // Runs after freshBasket is built, so the returned BasketInfo carries the promo code as it
        // was before this refresh.
        restorePromotionCode()

        return basketInfo
    }

    private fun analyticsOnAddItem(
        addedItem: BasketItemModel,
        dishId: Int,
        basketInfo: BasketInfo
    ) {
        // When no currency is stored, neither the Facebook nor the Google event is sent.
        preferencesRepository.getCurrency()?.let { currentCurrency ->
            logToFacebookAddItemToBasket(addedItem, dishId, basketInfo, currentCurrency)
            logToGoogleAddItemToBasket(dishId, basketInfo, currentCurrency)
        }
    }

    private fun logToFacebookAddItemToBasket(
        addedItem: BasketItemModel,
        dishId: Int,
        basketInfo: BasketInfo,
        currentCurrency: Currency
    ) {
        // Sends the item's unit price and the dish id; no quantity is included.
        facebookAnalytics.addToCart(
            AddToCartEventData(
                addedItem.price,
                currentCurrency.code,
                dishId.toLong()
            )
        )
    }

    private fun logToGoogleAddItemToBasket(
        dishId: Int,
        basketInfo: BasketInfo,
        currentCurrency: Currency
    ) {
        // Sends the dish's total serverQuantity in the basket, not the single unit just added,
        // with its unit price. A null title becomes an empty string.
        basketInfo.basket.firstOrNull { it.dishId == dishId }?.let {
            googleAnalytics.addToCart(
                GoogleAnalyticsAddToCart(
                    currentCurrency.code,
                    GoogleAnalyticsProductItem(it.dishId, it.title ?: "", it.serverQuantity),
                    it.price
                )
            )
        }
    }

    /**
     * If the dish is not cached, no server call is made and the basket is only refetched. When
     * newQuantity is 0, removeFromBasket fetches once and the freshBasket read below fetches
     * again.
     */
    override fun setBasketQuantity(dishId: Int, newQuantity: Int): BasketInfo {
        var needSale = false
        val localDish = getLocalBasketItemByDishId(dishId)
        if (localDish != null) {
            // True only for an increase, for example from 2 to 3. Decreases and unchanged
            // quantities send no analytics.
            needSale = newQuantity > localDish.serverQuantity
            if (newQuantity == 0) {
                removeFromBasket(dishId)
            } else {
                basketRepository.updateBasketItem(UpdateQuantityModel(localDish.itemId, newQuantity))
            }

            restorePromotionCode()
        }

        val basketInfo = freshBasket
        val basketItem = getBasketItem(basketInfo, dishId)

        if (needSale && basketItem != null) {
            analyticsOnAddItem(basketItem, dishId, basketInfo)
        }

        return basketInfo
    }

    /**
     * When the server lists a dish in several rows, only the first is used.
     */
    private fun getBasketItem(basketInfo: BasketInfo, dishId: Int) =
        basketInfo.basket.firstOrNull { it.dishId == dishId }

    /**
     * An unknown dish causes no server call. The promo code is still restored before the refetch,
     * so the returned BasketInfo carries the server's current code.
     */
    override fun removeFromBasket(dishId: Int): BasketInfo {
        val localDish = getLocalBasketItemByDishId(dishId)
        if (localDish != null) {
            basketRepository.removeItem(RemoveBasketItemModel(localDish.itemId))
        }
        restorePromotionCode()

        return freshBasket
    }

    private fun reRequestBasket() {
        // Fire-and-forget. Any Exception is swallowed, so the basket published before the launch,
        // which is empty when called from the login listener, remains.
        GlobalScope.launch {
            try {
                getNewBasket()
            } catch (e: Exception) {
            }
        }
    }

    private fun applyNewBasket(list: List<BasketItemModel>, gifts: List<PresentResponce>): BasketInfo {
        currentBasket.clear()
        currentBasket.addAll(list)

        // Totals use the discount as it stands now, so callers must update the promo state before
        // calling.
        val counterModel = calculateBasketPriceAndSize(list, getCurrentDiscount())
        val basketInfo = BasketInfo(counterModel, list, gifts, currentPromotionCode)

        saveNewBasketInfo(basketInfo)

        return basketInfo
    }

    private fun getCurrentDiscount(): DiscountDtoIn? {
        return currentPromotionCode?.let {
            // A stored response with any status other than OK contributes no discount.
            if (it.status == Status.OK) it.discount
            else null
        }
    }

    private fun saveNewBasketInfo(basketInfo: BasketInfo) {
        // Counters are written to preferences before observers are notified.
        preferencesRepository.saveBasketInfo(basketInfo.counters)
        m_basket.setObject(basketInfo)
    }

    private fun getLocalBasketItemByDishId(dishId: Int): BasketItemModel? {
        return currentBasket.firstOrNull { it.dishId == dishId }
    }

    /**
     * For example, items (price 100, qty 2, maxPerson 1) and (50, 1, 2) with an ABSOLUTE discount
     * of 30 give count 3, total 250 − 30 = 220 and maxPersonsCount 2 + 2 = 4. Discounts of other
     * types leave the sum unchanged here.
     */
    private fun calculateBasketPriceAndSize(
        list: List<BasketItemModel>,
        discount: DiscountDtoIn?
    ): BasketCounterModel {
        var summ = 0F

        var count = 0

        // A null discount value is treated as 0. The discount is subtracted once from the whole
        // sum, not per item.
        val absoluteDiscountValue =
            (if (discount != null && discount.type == DiscountDtoIn.DiscountType.ABSOLUTE) discount.value else null) ?: 0F
        var maxPeopleCount = 0
        for (item in list) {
            summ += item.price * item.serverQuantity
            count += item.serverQuantity
            maxPeopleCount += item.serverQuantity * item.maxPerson
        }

        return BasketCounterModel(count, summ - absoluteDiscountValue).apply {
            this.maxPersonsCount = maxPeopleCount
        }
    }

    override fun addPoriductToBasketNew(id: Int) {
        basketRepository.addHalfPizzaToBasket(id)

        // The read is done only for its side effect of refetching and publishing; the result is
        // discarded.
        freshBasket
    }

    override fun setDeliveryDateAndTime(type: DeliveryType, dateTime: String) {
        // No refetch follows, so the published basket is not updated by this call.
        basketRepository.setDeliveryDateAndTime(type, dateTime)
    }

    override val promotionCode: String?
        get() {
            // Returns the stored code whatever its status, or null when no response is stored.
            return currentPromotionCode?.promotionCode
        }
}
