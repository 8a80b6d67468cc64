/*
 * Defines the basket operations available to callers. It exposes an observable snapshot and a
 * getter that refetches on each read. Most mutating calls return the refreshed BasketInfo.
 */
package com.briritia.farfor.data.repository.basketRepository.basket

import com.briritia.farfor.models.basket_promotion_code.PromoCodeApplyResponse
import com.briritia.farfor.models.delivery.DeliveryType
import com.briritia.farfor.utils.ObservableObjectNew

interface IBasket {
    /**
     * Holds null until the first fetch completes.
     */
    val basket: ObservableObjectNew<BasketImpl.BasketInfo?>

    val freshBasket: BasketImpl.BasketInfo

    fun enterPromotionCode(promotionCode: String): PromoCodeApplyResponse

    fun restorePromotionCode(): PromoCodeApplyResponse?

    fun resetPromotionCode()

    fun clearBasket(): BasketImpl.BasketInfo

    fun addItemQuantity(dishId: Int): BasketImpl.BasketInfo

    fun setBasketQuantity(dishId: Int, newQuantity: Int): BasketImpl.BasketInfo

    fun removeFromBasket(dishId: Int): BasketImpl.BasketInfo

    /**
     * Returns nothing; observers learn the result through basket.
     */
    fun addPoriductToBasketNew(id: Int)
    fun setDeliveryDateAndTime(type: DeliveryType, dateTime: String)
    val promotionCode: String?
}
