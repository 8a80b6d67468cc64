/*
 * Builds a metrics profile from four sources: the user from the main repository, the push setting,
 * stored location and preference sets, and the GPS permission check. Each call creates a new model
 * and reads every source again. Nothing is cached between calls.
 */
package com.briritia.farfor.data.repository.metricProfileRepository

import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.data.repository.exception.AuthorisationException
import com.briritia.farfor.data.repository.mainRepository.IMainRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.data.repository.pushNotificationRepository.IPushSettingsRepository
import com.briritia.farfor.models.UserModel
import com.briritia.farfor.utils.DateTimeParser
import com.briritia.farfor.utils.IGpsPermissionChecker
import com.briritia.farfor.utils.metric.MetricProfileModel
import com.briritia.farfor.utils.parseSafe

class MetricProfileRepository(
    val preferencesRepository: IPreferencesRepository,
    val pushRepository: IPushSettingsRepository,
    val mainRepository: IMainRepository,
    val gpsPermisisionChecker: IGpsPermissionChecker
) : IMetricProfileRepository {

    override fun readProfileInfo(): MetricProfileModel {

        val profileModel = MetricProfileModel()
        var user: UserModel? = null

        // An AuthorisationException from getUserInfo is swallowed so that an unauthorised session
        // still yields a profile. In that case user stays null, and birth date, order count and
        // bonus balance are left null.
        try {
            user = mainRepository.getUserInfo()

        } catch (e: AuthorisationException) {
            //nothing to do
        }

        val notificationEnabled = pushRepository.isPushNotificationAllowed()
        val city = preferencesRepository.getCurrentLocation()
        // The country name is null if either the city or its country is missing.
        val currentCountry = city?.country?.name

        profileModel.apply {
            pushEnabled = notificationEnabled
            birthDate = user?.let { DateTimeParser.serverDateOfBirthFormat.parseSafe(it.dateOfBirth) }
            currentCity = city?.name
            countryCurrent = currentCountry
            ordersCount = user?.ordersCount
            bonusesCurrent = user?.bonusBalance
            geoEnabled = gpsPermisisionChecker.isGpsPermissionGranted()
            // The city and payment-type histories are the same string sets that
            // AppMetricStorageImp writes through readHashSet and addToHashSet.
            cities = preferencesRepository.readHashSet(PreferencesRepository.CITY_HISTORY)
            paymentTypes = preferencesRepository.readHashSet(PreferencesRepository.PAYMENT_TYPES_HISTORY)
            firtstTimeLaunch = preferencesRepository.getFirstLaunchDate()
        }

        return profileModel
    }

}
