/*
 * Declares the basket, checkout, order, gift, pickup-point and promo-code endpoints as a Retrofit
 * service interface. Each method only builds a Call, and nothing is sent until the caller runs
 * execute or enqueue on it. Relative paths resolve against the base URL of whatever Retrofit
 * instance creates the service, and that instance's converter serializes the @Body objects. The
 * location path names come from MainApi, so these placeholders are spelled the same way as in the
 * other interfaces.
 */
package com.briritia.farfor.data.api.interfaces

import com.briritia.farfor.models.AddToBasketModel
import com.briritia.farfor.models.BaseModel
import com.briritia.farfor.models.BasketItemDtoIn
import com.briritia.farfor.models.OperationResult
import com.briritia.farfor.models.PickupPointModel
import com.briritia.farfor.models.PresentResponce
import com.briritia.farfor.models.PromotionCodeApplyModel
import com.briritia.farfor.models.RemoveBasketItemModel
import com.briritia.farfor.models.UpdateQuantityModel
import com.briritia.farfor.models.basket_promotion_code.PromoCodeApplyResponse
import com.briritia.farfor.models.checkout.CheckoutModel
import com.briritia.farfor.models.checkout.CheckoutResult
import com.briritia.farfor.models.delivery.BasketSetDeliveryDataDtoOut
import com.briritia.farfor.models.delivery.SetDeliveryDataResult
import com.briritia.farfor.models.order.OrderIdModel
import com.briritia.farfor.models.order.orderDetail.OrderDetailModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BasketApi {

    @POST("basket/order-checkout/android/")
    fun orderCheckout(@Body checkoutModel: CheckoutModel): Call<CheckoutResult>

    /**
     * Добавление продукта в корзину
     */
    @POST("basket/add-product/")
    fun addProductToBasket(@Body addProductToBasketModel: AddToBasketModel): Call<BaseModel>

    @GET("basket/complete/{orderId}/status/info/")
    fun getOrderWithoutItems(@Path("orderId") orderId: Int): Call<OrderDetailModel>

    /**
     * Differs from getOrderWithoutItems only by the fixed items query text written into the URL,
     * which Retrofit keeps as it stands in the relative path.
     */
    @GET("basket/complete/{orderId}/status/info/?items=yes/")
    fun getOrder(@Path("orderId") orderId: Int): Call<OrderDetailModel>

    @GET("marketing/gifts/android/")
    fun getGifts(): Call<List<PresentResponce>>

    @POST("basket/reset/")
    fun clearBasket(): Call<BaseModel>

    @POST("basket/remove-item/")
    fun removeItem(@Body removeBasketItemModel: RemoveBasketItemModel): Call<BaseModel>

    @POST("basket/order-reject/")
    fun rejectOrder(@Body orderId: OrderIdModel): Call<OperationResult>

    @POST("basket/update-item/android/")
    fun updateBasketItem(@Body updateQuantityModel: UpdateQuantityModel): Call<BaseModel>

    @GET("delivery/pickup-points/{locationType}/{locationId}/")
    fun getPickupPoints(
        @Path(MainApi.LOCATION_TYPE) locationType: String,
        @Path(MainApi.LOCATION_ID) locationId: Int,
        @Query("show_all") showAll: Boolean
    ): Call<List<PickupPointModel>>

    @POST("promocode/apply/android/")
    fun applyPromocode(@Body promocodeModel: PromotionCodeApplyModel): Call<PromoCodeApplyResponse>

    /**
     * The same android segment that several paths in this interface write out literally.
     */
    companion object {
        const val DEFAULT_SECTION = "android"
    }

    /**
     * Добавление позиции в корзину
     */
    @GET("basket/add/")
    fun newBasketItem(@Query("newbasketitem") newBasketItem: Int): Call<BaseModel>

    @GET("basket/items/android/")
    fun getBasket(): Call<List<BasketItemDtoIn>>

    @POST("promocode/reset/")
    fun resetPromocode(): Call<BaseModel>

    @GET("promocode/current/")
    fun getApplyedPromocode(): Call<PromoCodeApplyResponse>


    @POST("delivery/set_delivery_data/")
    fun setDeliveryData(@Body deliveryData: BasketSetDeliveryDataDtoOut): Call<SetDeliveryDataResult>

    @POST("basket/repeat-order/{locationType}/{locationId}/")
    fun repeatOrder(
        @Body orderId: OrderIdModel, @Path(MainApi.LOCATION_TYPE) locationType: String,
        @Path(MainApi.LOCATION_ID) locationId: Int
    ): Call<BaseModel>

    @GET("basket/payment/done/{order_id}/")
    fun getPaymentStatus(@Path("order_id") orderId: Int): Call<BaseModel>
}
