/*
 * Connects the checkout screen to the delivery, basket, preference and main repositories, and to
 * analytics. Most suspend methods run their repository calls on Dispatchers.IO and return the
 * result unchanged. The delivery queries read the saved current location first and cannot work
 * without it. orderCheckout takes the promotion code and a basket snapshot before it submits the
 * order, then reports the result to Facebook and Google analytics. getBonusRate and
 * deliveryMethodPressed are not suspend functions and run on the caller's thread.
 */
package com.briritia.farfor.mvp.checkout

import com.briritia.farfor.data.facebook.IFacebookAnalytics
import com.briritia.farfor.data.facebook.model.PurchaseEventData
import com.briritia.farfor.data.google_analytics.IGoogleAnalytics
import com.briritia.farfor.data.google_analytics.model.GoogleAnalyticsProductItem
import com.briritia.farfor.data.google_analytics.model.GoogleAnalyticsPurchase
import com.briritia.farfor.data.repository.basketRepository.IBasketInfoRepository
import com.briritia.farfor.data.repository.basketRepository.basket.BasketImpl
import com.briritia.farfor.data.repository.basketRepository.basket.IBasket
import com.briritia.farfor.data.repository.deliveryReposetory.IDeliveryRepository
import com.briritia.farfor.data.repository.mainRepository.IMainRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.BaseModel
import com.briritia.farfor.models.UserModel
import com.briritia.farfor.models.checkout.CheckoutModel
import com.briritia.farfor.models.checkout.CheckoutResult
import com.briritia.farfor.models.delivery.DeliveryInfo
import com.briritia.farfor.models.delivery.DeliveryPriceModel
import com.briritia.farfor.models.delivery.DeliveryTimeModel
import com.briritia.farfor.models.delivery.DeliveryType
import com.briritia.farfor.utils.AuthorizeInteractorUtil
import com.briritia.farfor.utils.BonusCalculator
import com.briritia.farfor.utils.metric.YandexMetricaHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckoutInteractor {
    /**
     * Every dependency is fetched from DaggerUtils.appComponent when the object is built, so that
     * component must be initialised before a CheckoutInteractor is created.
     */
    val deliveryRepository: IDeliveryRepository =
        DaggerUtils.appComponent.provideDeliveryRepository()
    val preferencesRepository: IPreferencesRepository =
        DaggerUtils.appComponent.providePreferencesRepository()
    val mainApi: IMainRepository = DaggerUtils.appComponent.provideMainRepository()
    val basketInfoRepository: IBasketInfoRepository =
        DaggerUtils.appComponent.provideBasketInfoRepository()
    val metric: YandexMetricaHelper = DaggerUtils.appComponent.provideMetricRepository()
    val facebookAnalytics: IFacebookAnalytics =
        DaggerUtils.appComponent.provideFacebookAnalytics()
    val googleAnalytics: IGoogleAnalytics =
        DaggerUtils.appComponent.provideGoogleAnalytics()
    val basket: IBasket = DaggerUtils.appComponent.basket()

    suspend fun getDeliveryTime(addressId: Int?, deliveryType: DeliveryType): DeliveryTimeModel {
        return withContext(Dispatchers.IO) {
            val location = preferencesRepository.getCurrentLocation()
            @Suppress("FoldInitializerAndIfToElvis")
            if (location == null) throw NullPointerException()
            deliveryRepository.getDeliveryTime(
                location.type, location.id,
                deliveryType.serrializedName,
                addressId
            )
        }
    }

    suspend fun getDeliveryPrice(addressId: Int?, deliveryType: DeliveryType): DeliveryPriceModel {
        return withContext(Dispatchers.IO) {
            val location = preferencesRepository.getCurrentLocation()
            @Suppress("FoldInitializerAndIfToElvis")
            if (location == null) throw NullPointerException()
            deliveryRepository.getDeliveryPrice(
                location.type, location.id,
                deliveryType.serrializedName,
                addressId
            )
        }
    }

    /**
     * Sends two separate requests, price and then time, for the same location, type and address.
     * It merges them into one DeliveryInfo. A cost of "not_available" gives a null price and sets
     * the last flag to true. A cost of "150" gives 150f and sets the flag to false.
     */
    suspend fun getDeliveryInfo(addressId: Int?, deliveryType: DeliveryType): DeliveryInfo {
        return withContext(Dispatchers.IO) {
            val location = preferencesRepository.getCurrentLocation()
            @Suppress("FoldInitializerAndIfToElvis")
            if (location == null) throw NullPointerException()
            val deliveryPriceModel = deliveryRepository.getDeliveryPrice(
                location.type, location.id,
                deliveryType.serrializedName,
                addressId
            )
            val time = deliveryRepository.getDeliveryTime(
                location.type, location.id,
                deliveryType.serrializedName,
                addressId
            )
            DeliveryInfo(
                deliveryPriceModel.cost?.toFloatOrNull(),
                deliveryPriceModel.minCost?.toFloatOrNull(),
                time.deliveryTime,
                deliveryType,
                deliveryPriceModel.cost == "not_available"
            )
        }
    }

    suspend fun getUserInfo(): UserModel {
        return withContext(Dispatchers.IO) {
            // authorizeInteractorUtil is declared further down, but only methods read it, so it is
            // always initialised before this line runs.
            authorizeInteractorUtil.getUserInfo()
        }
    }

    /**
     * Only the first entry returned by the repository counts. An empty list or a null value gives
     * 0 bonuses.
     */
    suspend fun getPotentilalBonuses(bonusPay: Int, onlyPickup: Boolean?, pickup: Boolean): Int {
        return withContext(Dispatchers.IO) {
            deliveryRepository.getPotentialCharge(bonusPay, onlyPickup, pickup)
                .firstOrNull()
                ?.value
                ?: 0
        }
    }

    val authorizeInteractorUtil: AuthorizeInteractorUtil = AuthorizeInteractorUtil()

    suspend fun getBasket(): BasketImpl.BasketInfo {
        return withContext(Dispatchers.IO) {
            basket.freshBasket
        }
    }

    suspend fun orderCheckout(checkoutModel: CheckoutModel, deliveryInfo: DeliveryInfo): CheckoutResult {
        return withContext(Dispatchers.IO) {
            // The promotion code and basket are read before the order request, so the analytics
            // events use the values from before the order was placed.
            val promo = basket.promotionCode
            val basketInfo = basket.basket?.get()
            basketInfoRepository.orderCheckout(checkoutModel)
                .also {
                    // The metrics are logged on the IO dispatcher, and also returns the
                    // CheckoutResult to the caller as it is.
                    logToMetrics(it, promo, basketInfo, deliveryInfo)
                }
        }
    }

    private fun logToMetrics(
        checkoutResult: CheckoutResult,
        promotionCode: String?,
        basket: BasketImpl.BasketInfo?,
        deliveryInfo: DeliveryInfo
    ) {
        // If no currency is stored, no purchase event is sent to either service. The Google event
        // also needs a non-null basket snapshot.
        val currency = preferencesRepository.getCurrency()
        if (currency != null) {
            facebookAnalytics.purchase(
                PurchaseEventData(
                    checkoutResult.order_price,
                    currency.code,
                    checkoutResult.order_id.toLong()
                )
            )

            if (basket != null) {
                googleAnalytics.purchase(
                    GoogleAnalyticsPurchase(
                        promotionCode,
                        currency.code,
                        basket.basket.map { GoogleAnalyticsProductItem(it.dishId, it.title ?: "", it.serverQuantity) },
                        checkoutResult.order_id,
                        deliveryInfo.price,
                        checkoutResult.order_price
                    )
                )
            }
        }
    }

    suspend fun checkPayment(orderId: Int): BaseModel {
        return withContext(Dispatchers.IO) {
            basketInfoRepository.getPaymentStatus(orderId)
        }
    }

    suspend fun getComplements(): com.briritia.farfor.models.Complement {
        return withContext(Dispatchers.IO) {
            mainApi.getPromotionsAfterOrder()
        }
    }

    /**
     * Reads the city info on the caller's thread. A missing city or bonus rate passes null to
     * normaliseBonusRate.
     */
    fun getBonusRate(): Float? {
        val bonusRate: Int? = preferencesRepository.readCityInfo()?.bonusRate
        return BonusCalculator.normaliseBonusRate(bonusRate)
    }

    suspend fun setDeliveryTimeForBasket(type: DeliveryType, dateTime: String) {
        return withContext(Dispatchers.IO) {
            // The chosen delivery type and date-time string go straight to the basket. The
            // function returns Unit.
            basket.setDeliveryDateAndTime(type, dateTime)
        }
    }

    fun deliveryMethodPressed(deliveryType: DeliveryType) {
        // Only PICKUP counts as self-delivery. Every other DeliveryType is recorded as a courier
        // press.
        if (deliveryType == DeliveryType.PICKUP) {
            metric.selfDeliveryPressed()
        } else {
            metric.courierDeliveryPressed()
        }
    }
}
