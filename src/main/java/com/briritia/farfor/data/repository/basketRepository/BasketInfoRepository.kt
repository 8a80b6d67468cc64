/*
 * Wraps a Retrofit BasketApi, built from the location-aware Retrofit instance, into the basket,
 * promo code, pickup, checkout and order calls of IBasketInfoRepository. Each call runs
 * synchronously: it calls the api, unwraps the response with bodyOrError, and many calls then pass
 * the resulting model to checkOnError so that a FAIL status becomes a ServerSideException. Basket
 * items arrive as BasketItemDtoIn and are mapped into BasketItemModel by buildBasketModel. Only
 * reRequestBasket runs in the background: it calls getBasket in GlobalScope and drops the result.
 */
package com.briritia.farfor.data.repository.basketRepository

import com.briritia.farfor.data.api.RetrofitUtils
import com.briritia.farfor.data.api.bodyOrError
import com.briritia.farfor.data.api.interfaces.BasketApi
import com.briritia.farfor.data.repository.exception.ServerSideException
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.models.AddToBasketModel
import com.briritia.farfor.models.BaseModel
import com.briritia.farfor.models.BasketItemDtoIn
import com.briritia.farfor.models.OperationResult
import com.briritia.farfor.models.PickupPointModel
import com.briritia.farfor.models.PresentResponce
import com.briritia.farfor.models.PromotionCodeApplyModel
import com.briritia.farfor.models.RemoveBasketItemModel
import com.briritia.farfor.models.Status
import com.briritia.farfor.models.UpdateQuantityModel
import com.briritia.farfor.models.basket.BasketItemModel
import com.briritia.farfor.models.basket_promotion_code.PromoCodeApplyResponse
import com.briritia.farfor.models.checkout.CheckoutModel
import com.briritia.farfor.models.checkout.CheckoutResult
import com.briritia.farfor.models.delivery.BasketSetDeliveryDataDtoOut
import com.briritia.farfor.models.delivery.DeliveryType
import com.briritia.farfor.models.order.OrderIdModel
import com.briritia.farfor.models.order.orderDetail.OrderDetailModel

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BasketInfoRepository(val preferencesRepository: IPreferencesRepository, val retrofitUtils: RetrofitUtils) : IBasketInfoRepository {
    /**
     * Created once per repository from retrofitWithLocation, so every request made here goes
     * through that instance and its setup.
     */
    val api : BasketApi = retrofitUtils.retrofitWithLocation.create(BasketApi::class.java)
    /**
     * Maps each DTO in response order, so an empty response list gives an empty basket.
     */
    override fun getBasket() : List<BasketItemModel> = api.getBasket().bodyOrError().map { buildBasketModel(it) }
    /**
     * Copies fields one to one except the product properties. If productProperties is null,
     * maxQuantity and serverQuantity become 0 and categoryName becomes null, so such an item reads
     * as quantity 0 with a maximum of 0.
     */
    private fun buildBasketModel(basketItemDtoIn: BasketItemDtoIn) = basketItemDtoIn.let {
        BasketItemModel(dishId = it.id,
                itemId = it.itemId,
                title = it.title,
                comment = it.comment,
                absoluteImageUrl = it.absoluteImageUrl,
                price = it.price,
                weight = it.weight,
                maxPerson = it.maxPerson,
                maxQuantity = it.productProperties?.maxQuantity ?: 0,
                serverQuantity = it.productProperties?.quantity ?: 0,
                categoryName = it.productProperties?.category,
                categorySlug = it.categorySlug)
    }

    /**
     * Turns a server-reported failure into an exception. Only Status.FAIL throws; any other status
     * passes, and the failing model is handed to ServerSideException for the caller.
     */
    fun checkOnError(baseModel: BaseModel){
        if(baseModel.status == Status.FAIL) throw ServerSideException(baseModel)
    }

    override fun addProductToBasket(addProductToBasketModel: AddToBasketModel) = api.addProductToBasket(addProductToBasketModel).bodyOrError().apply { checkOnError(this) }

    override fun clearBasket() = api.clearBasket().bodyOrError().apply { checkOnError(this) }

    /**
     * After the status check, a fresh basket request is made but its list is discarded, and the
     * method still returns the update response. If checkOnError throws, that request is skipped.
     */
    override fun updateBasketItem(addProductToBasketModel: UpdateQuantityModel) = api.updateBasketItem(addProductToBasketModel).bodyOrError().apply {
        checkOnError(this)
        getBasket()
    }

    override fun removeItem(removeBasketItemModel: RemoveBasketItemModel) = api.removeItem(removeBasketItemModel).bodyOrError().apply { checkOnError(this) }

    /**
     * Follows the same pattern as updateBasketItem: the status is checked first, then a basket
     * request is made whose result is not returned.
     */
    override fun addHalfPizzaToBasket(id: Int) = api.newBasketItem(id).bodyOrError().apply {
        checkOnError(this)
        getBasket()
    }

    /**
     * Unlike the mutating calls, these reads return the body without a status check.
     */
    override fun getGifts() = api.getGifts().bodyOrError()

    override fun applyPromocode(promocodeModel: PromotionCodeApplyModel) = api.applyPromocode(promocodeModel).bodyOrError()

    override fun getApplyedPromocode() = api.getApplyedPromocode().bodyOrError()

    override fun resetPromocode() = api.resetPromocode().bodyOrError().apply { checkOnError(this) }

    override fun getPickupPoints(locationType: String, locationId: Int,showAll : Boolean) = api.getPickupPoints(locationType, locationId,showAll).bodyOrError()

    override fun orderCheckout(checkoutModel: CheckoutModel) = api.orderCheckout(checkoutModel).bodyOrError().apply { checkOnError(this) }

    override fun getPaymentStatus(orderId: Int) = api.getPaymentStatus(orderId).bodyOrError()

    /**
     * Returns at once. The launched coroutine is not tied to any lifecycle, its list is discarded,
     * and any Exception from getBasket is swallowed.
     */
    override fun reRequestBasket() {
        GlobalScope.launch {
            try {
                getBasket()
            }
            catch (e : Exception){
                // background refresh only; failures are ignored
            }
        }
    }

    /**
     * Only NOT_FOUND throws here; a FAIL status is returned to the caller unchanged.
     */
    override fun getOrder(orderId: Int) = api.getOrder(orderId).bodyOrError().apply {
        if(status == Status.NOT_FOUND) throw ServerSideException(this)
    }

    override fun rejectOrder(orderId: OrderIdModel) = api.rejectOrder(orderId).bodyOrError()

    /**
     * The reverse of getOrder: only FAIL throws, the same check that checkOnError makes.
     */
    override fun repeatOrder(orderId: OrderIdModel, locationType: String, locationId: Int) = api.repeatOrder(orderId, locationType, locationId).bodyOrError().apply {
        if(status == Status.FAIL) throw ServerSideException(this)
    }

    override fun getOrderWithoutItems(orderId: Int) = api.getOrderWithoutItems(orderId).bodyOrError()

    /**
     * Builds the nested body Delivery(type, dateTime) and returns only the response's changed
     * flag, without checking its status.
     */
    override fun setDeliveryDateAndTime(type: DeliveryType, dateTime: String) = api.setDeliveryData(BasketSetDeliveryDataDtoOut(BasketSetDeliveryDataDtoOut.Delivery(type, dateTime))).bodyOrError().changed

    /**
     * Uses the same endpoint as getPaymentStatus but maps the result to a Boolean. It returns true
     * when the status is not FAIL and otherwise throws ServerSideException, so it never returns
     * false.
     */
    override fun paymentDone(orderId: Int) = api.getPaymentStatus(orderId).bodyOrError().run {
        checkOnError(this)
        true
    }

}
