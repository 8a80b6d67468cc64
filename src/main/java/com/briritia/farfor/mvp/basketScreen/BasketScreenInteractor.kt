/*
 * Bridges the basket screen to the injected basket repository by running each basket operation in
 * GlobalScope.async and wrapping its value, or any thrown Exception, in a Result that the caller
 * awaits. Assigning a change listener subscribes one shared observer to the basket, and that
 * observer relays updates on the UI thread. Assigning null unsubscribes it. Checkout start is
 * reported to Facebook and Google analytics only for a non-empty basket with a stored currency.
 */
package com.briritia.farfor.mvp.basketScreen

import com.briritia.farfor.data.facebook.model.InitiatedChecoutData
import com.briritia.farfor.data.repository.basketRepository.basket.BasketImpl
import com.briritia.farfor.data.repository.basketRepository.basket.IBasket
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.Currency
import com.briritia.farfor.models.basket.BasketItemModel
import com.github.kittinunf.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import me.pelmetia.extension.launchUI

class BasketScreenInteractor {

    var onBasketChangeListener: ((BasketImpl.BasketInfo?) -> Unit)? = null
        set(value) {
            field = value
            // Unsubscribing passes the same basketObserver instance that was subscribed, so the
            // observer must stay one stored value rather than a new lambda on each call.
            if(value != null) {
                basket.basket.subcribe(basketObserver)
            } else {
                basket.basket.unsubcribe(basketObserver)
            }
        }
    val basket : IBasket = DaggerUtils.appComponent.basket()
    val preferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()
    val metric = DaggerUtils.appComponent.provideMetricRepository()
    private val facebook = DaggerUtils.appComponent.provideFacebookAnalytics()
    private val google = DaggerUtils.appComponent.provideGoogleAnalytics()
    // Forwards basket changes to the listener on the UI thread
    private val basketObserver: (BasketImpl.BasketInfo?) -> Unit = { basketInfo ->
        launchUI {
            // The listener is read when the UI coroutine runs, so an update that arrives after the
            // listener was set to null is dropped.
            onBasketChangeListener?.invoke(basketInfo)
        }
    }

    val lastPromoCode : String?
        get() = preferencesRepository.getLastPromocode()

    val userModel
        get() = preferencesRepository.readSecurityInfo()

    suspend fun restorePromotionCode()
       = withContext(Dispatchers.IO) {
            basket.restorePromotionCode()
        }

    fun getBasket() = GlobalScope.async { Result.of<_, Exception> { basket.freshBasket } }

    /**
     * The explicit true gives callers a success value, because clearBasket's own return is not
     * used.
     */
    fun clearBasket() = GlobalScope.async { Result.of<_, Exception> { basket.clearBasket(); true } }

    fun removeItem(itemId: Int) = GlobalScope.async{ Result.of<_, Exception> { basket.removeFromBasket(itemId) } }

    fun applyPromocode(code: String) = GlobalScope.async { Result.of<_, Exception> { basket.enterPromotionCode(code) } }

    fun resetPromocode() = GlobalScope.async { Result.of<_, Exception> { basket.resetPromotionCode() } }

    fun updateQuantity(dishItemModel: BasketItemModel, newQuantity: Int)
            = GlobalScope.async {
        Result.of<_, Exception> {
            // An unchanged quantity sends no request: with serverQuantity 2 and newQuantity 2, the
            // Result holds Unit.
            if (dishItemModel.serverQuantity != newQuantity)
                basket.setBasketQuantity(dishItemModel.dishId, newQuantity)
        }
    }

    fun beginCheckout(basket: BasketImpl.BasketInfo) {
        val count = basket.basket.size
        // An empty basket sends no analytics event.
        if (count > 0) {
            // If no currency is stored, neither analytics call is made.
            preferencesRepository.getCurrency()?.let { beginCheckoutSendToFacebook(basket, it) }
        }
    }

    private fun beginCheckoutSendToFacebook(basket: BasketImpl.BasketInfo, currency: Currency) {
        val price = basket.counters.price
        val facebookData = InitiatedChecoutData(price, currency.code)
        facebook.initiatedCheckout(facebookData)
        google.beginCheckout()
    }
}
