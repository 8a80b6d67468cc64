/*
 * Declares the basket, promo code, pickup, checkout and order operations that BasketInfoRepository
 * implements against the server. Every method except reRequestBasket returns a value to its
 * caller. In the implementation, server failures surface as exceptions rather than as special
 * return values.
 */
package com.briritia.farfor.data.repository.basketRepository

import com.briritia.farfor.models.AddToBasketModel
import com.briritia.farfor.models.BaseModel
import com.briritia.farfor.models.OperationResult
import com.briritia.farfor.models.PickupPointModel
import com.briritia.farfor.models.PresentResponce
import com.briritia.farfor.models.PromotionCodeApplyModel
import com.briritia.farfor.models.RemoveBasketItemModel
import com.briritia.farfor.models.UpdateQuantityModel
import com.briritia.farfor.models.basket.BasketItemModel
import com.briritia.farfor.models.basket_promotion_code.PromoCodeApplyResponse
import com.briritia.farfor.models.checkout.CheckoutModel
import com.briritia.farfor.models.checkout.CheckoutResult
import com.briritia.farfor.models.delivery.DeliveryType
import com.briritia.farfor.models.order.OrderIdModel
import com.briritia.farfor.models.order.orderDetail.OrderDetailModel

import retrofit2.http.Body

interface IBasketInfoRepository {
    /**
     * Returns the current server basket as BasketItemModel entries and blocks until the request
     * finishes.
     */
    fun getBasket() : List<BasketItemModel>
    fun addProductToBasket(addProductToBasketModel: AddToBasketModel) : BaseModel
    fun clearBasket() : BaseModel
    fun updateBasketItem(addProductToBasketModel: UpdateQuantityModel): BaseModel
    fun removeItem(removeBasketItemModel: RemoveBasketItemModel): BaseModel
    fun addHalfPizzaToBasket(id : Int) : BaseModel
    fun getGifts() : List<PresentResponce>
    fun applyPromocode(promocodeModel: PromotionCodeApplyModel): PromoCodeApplyResponse
    fun getApplyedPromocode() : PromoCodeApplyResponse
    fun resetPromocode(): BaseModel
    fun getPickupPoints(locationType : String, locationId : Int, showAll: Boolean): List<PickupPointModel>
    /**
     * In the implementation, a FAIL status in the result throws ServerSideException rather than
     * being returned.
     */
    fun orderCheckout(checkoutModel: CheckoutModel) : CheckoutResult
    fun getPaymentStatus(orderId : Int) : BaseModel
    /**
     * Starts a background basket refresh and returns nothing, so callers cannot observe its result
     * or its errors.
     */
    fun reRequestBasket()
    /**
     * The implementation throws ServerSideException when the order is not found.
     */
    fun getOrder(orderId : Int) : OrderDetailModel
    fun rejectOrder(orderId: OrderIdModel) : OperationResult
    fun repeatOrder(@Body orderId: OrderIdModel, locationType: String, locationId: Int) : BaseModel
    fun getOrderWithoutItems(orderId: Int) : OrderDetailModel
    /**
     * Returns the server's changed flag for the delivery date and time.
     */
    fun setDeliveryDateAndTime(type : DeliveryType, dateTime: String): Boolean
    /**
     * Returns true for a non-FAIL payment status; a FAIL status is reported by an exception, not
     * by false.
     */
    fun paymentDone(orderId: Int): Boolean
}
