/*
 * Drives the pickup-and-delivery info screen: once injected, it logs that the screen opened and
 * tells the view which page to open. A URL passed to the constructor is opened directly. Otherwise
 * a URL is built from the current location's domain prefix, and any exception along the way is
 * shown to the user as a message.
 */
package com.briritia.farfor.mvp.pickup_points_and_delivery

import pelmetia.errors.showMessage

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.data.api.ServerUrl
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.utils.metric.YandexMetricaHelper

import javax.inject.Inject

@InjectViewState
class PuckupPointsAndDeliveryPresenter(val url: String?) : MvpPresenter<PickupPointsAndDeliveryView>() {

    @Inject lateinit var applicationMetrics: YandexMetricaHelper
    @Inject lateinit var prefercencesRepository: IPreferencesRepository

    fun showProgress(show: Boolean) {
        if (show) viewState.showProgressBar() else viewState.showContent()
    }

    init {
        // Injection runs in the constructor, so both lateinit fields are set before
        // onFirstViewAttach reads them.
        DaggerUtils.getAppComponent().inject(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        applicationMetrics.openedPickupAndDeliveryInfoScreen()
        if (url == null)
            try {
                val site = prefercencesRepository.getCurrentLocationOrThrowException()
                val url  = ServerUrl.of("https://" + site.domainPrefix + ".food-delivery.example/delivery")
                viewState.openPage(url)
            } catch (e: Exception) {
                viewState.showMessage(e)
            }
        else
            viewState.openPage(url)
    }
}
