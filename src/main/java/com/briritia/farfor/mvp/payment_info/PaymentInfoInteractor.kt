/*
 * Loads payment info off the main thread for the current location and reports screen openings to
 * the metrics helper; dependencies are injected at construction.
 */
package com.briritia.farfor.mvp.payment_info

import com.briritia.farfor.data.repository.payment_info_repository.IPaymentInfoRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.payment_info.GetPaymentInfoResult
import com.briritia.farfor.utils.metric.YandexMetricaHelper

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PaymentInfoInteractor {
    @Inject
    lateinit var prefrencesRepository: IPreferencesRepository
    @Inject
    lateinit var applicatioMetrics: YandexMetricaHelper
    @Inject
    lateinit var  paymentInfoRepository: IPaymentInfoRepository

    init {
        DaggerUtils.appComponent.inject(this)
    }

    /**
     * Switches to Dispatchers.IO, reads the current location's domainPrefix and passes it to the
     * repository, returning its result unchanged.
     */
    suspend fun getPaymentInfo(): GetPaymentInfoResult = withContext(Dispatchers.IO) {
        val domain = prefrencesRepository.getCurrentLocationOrThrowException().domainPrefix
        paymentInfoRepository.getPaymentInfo(
            domain
        )
    }

    fun openedPaymentInfoScreen() { applicatioMetrics.openedPaymentInfoScreen() }
}
