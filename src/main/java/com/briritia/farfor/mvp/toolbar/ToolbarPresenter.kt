/*
 * Drives the app toolbar. On the first attach it reads the current location and the city chat flag
 * once. While a view is attached it listens to the shared basket and pushes a formatted price,
 * item count and location name to the view. Basket button presses go to the metrics helper.
 */
package com.briritia.farfor.mvp.toolbar

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.data.repository.basketRepository.IBasketInfoRepository
import com.briritia.farfor.data.repository.basketRepository.basket.BasketImpl
import com.briritia.farfor.data.repository.basketRepository.basket.IBasket
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.ApplicationBarModel
import com.briritia.farfor.models.BasketCounterModel
import com.briritia.farfor.utils.metric.ApplicationScreen
import com.briritia.farfor.utils.metric.YandexMetricaHelper

import me.pelmetia.extension.launchUI

@InjectViewState
class ToolbarPresenter : MvpPresenter<ToolbarView>() {
    /**
     * Set in onFirstViewAttach; as a lateinit property, reading it before the first view attaches
     * throws.
     */
    lateinit var locationName: String

    val rep: IBasketInfoRepository = DaggerUtils.appComponent.provideBasketInfoRepository()
    /**
     * Registered in attachView and removed in detachView; passes on only the counters, or null
     * when the basket info is null.
     */
    private val basketObserver: (BasketImpl.BasketInfo?) -> Unit = { info ->
        launchUI { onChangeBasketInfo(info?.counters) }
    }
    val preferencesRepository: IPreferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()
    val basket: IBasket = DaggerUtils.appComponent.basket()
    val metric: YandexMetricaHelper = DaggerUtils.appComponent.provideMetricRepository()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // A missing location or name falls back to an empty string, and missing city info turns
        // chat off.
        locationName = preferencesRepository.getCurrentLocation()?.name ?: ""
        viewState.setChatEnabled(preferencesRepository.readCityInfo()?.isChatEnabled ?: false)

    }

    override fun attachView(view: ToolbarView?) {
        super.attachView(view)
        // Subscribes first and then pushes the current value, so the view shows the basket at once
        // instead of waiting for the next change.
        basket.basket.subcribe(basketObserver)
        showBasketInfo(basket.basket.get()?.counters)
    }

    override fun detachView(view: ToolbarView?) {
        super.detachView(view)
        basket.basket.unsubcribe(basketObserver)
    }

    internal fun onChangeBasketInfo(basketInfo: BasketCounterModel?) {
        launchUI {
            showBasketInfo(basketInfo)
        }
    }

    fun showBasketInfo(basketInfo: BasketCounterModel?) {
        viewState.setupApplicationBar(
                getApplicationBarModel(basketInfo?.price, basketInfo?.size)
        )
    }

    /**
     * A null price becomes 0f before localizing. A count of 3 shows "3", and a null or zero count
     * shows "+". The location name is read again from the preferences repository, not from
     * locationName.
     */
    private fun getApplicationBarModel(priceBasket: Float?, count: Int?): ApplicationBarModel {
        return ApplicationBarModel(
                PreferencesRepository.getLocalizedPriceWithCurrency(priceBasket ?: 0f),
                if (count == null || count == 0) "+" else count.toString(),
                DaggerUtils.appComponent.providePreferencesRepository().getCurrentLocation()?.name
                        ?: ""
        )
    }

    fun onBasketClicked(applicationScreen: ApplicationScreen) {
        metric.basketPressed(applicationScreen)
    }
}
