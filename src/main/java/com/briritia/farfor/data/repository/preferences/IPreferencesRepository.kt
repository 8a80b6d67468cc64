/*
 * Defines the app's preference store contract and extends IMinBoxStorage. It covers city and
 * technical city info, basket counters, user and security data, language, location, push flag,
 * promo code, keyed string sets and launch markers. Three observe methods publish city, city tech
 * info and user changes as RxWrapper streams.
 */
package com.briritia.farfor.data.repository.preferences

import com.briritia.farfor.data.minbox.minboxUtils.IMinBoxStorage
import com.briritia.farfor.data.repository.exception.ErrorInReadLocationDataException
import com.briritia.farfor.models.BasketCounterModel
import com.briritia.farfor.models.City
import com.briritia.farfor.models.CityTechInfo
import com.briritia.farfor.models.Currency
import com.briritia.farfor.models.DeliveryPolicy
import com.briritia.farfor.models.Language
import com.briritia.farfor.models.Street
import com.briritia.farfor.models.UserModel
import com.briritia.farfor.models.authorisation.UserSecurityModel
import com.briritia.farfor.utils.RxWrapper
import io.reactivex.Observable
import okhttp3.Cookie
import java.util.Date
import java.util.Locale

interface IPreferencesRepository: IMinBoxStorage {

    fun saveCityInfo(cityTechInfo: CityTechInfo)
    fun readCityInfo(): CityTechInfo?
    fun getCurrency(): Currency?
    fun saveBasketInfo(basketCounterModel: BasketCounterModel)
    fun observeCityChanges(): Observable<RxWrapper<City>>
    fun observeTechCityInfo(): Observable<RxWrapper<CityTechInfo>>
    fun observeUserChanged(): Observable<RxWrapper<UserModel>>

    fun getStreets(): List<Street>
    fun writeStreets(list: List<Street>)

    fun signOut()

    fun setDeliveryPolicyNS(deliveryPolicy: DeliveryPolicy)
    fun getDeliveryPolicyNS(): DeliveryPolicy

    fun getAllLanguagesNS(): List<Language>
    fun saveLanguageNonStatic(language: Language)
    fun getLanguageNullableNonStatic(): Language?
    fun getLocale(): Locale

    fun getCurrentLocation(): City?
    fun getBasketInfo(): BasketCounterModel?

    fun getBasketSize(): Int
    fun getBasketPriceNS(): Float

    fun getCookiesStatic(): List<Cookie>

    /**
     * The push flag is nullable; PushSettingsRepositoryImp treats null as disabled.
     */
    fun isPushEnabled(): Boolean?
    fun savePushEnabled(enabled: Boolean)

    /**
     * Unlike the nullable getCurrentLocation above, this variant declares
     * ErrorInReadLocationDataException, for callers that cannot continue without a city.
     */
    @Throws(ErrorInReadLocationDataException::class)
    fun getCurrentLocationOrThrowException(): City

    fun savePassword(password: String)

    fun savePromocode(promocode: String?)
    fun getLastPromocode(): String?
    fun getNextNotificationId(): Int

    /**
     * These store and read string sets under a key, such as
     * PreferencesRepository.CITY_HISTORY.
     */
    fun saveHashSet(key: String, hashSet: Set<String>)
    /**
     * The returned set is mutable, and MetricProfileRepository places it directly into the profile
     * model.
     */
    fun readHashSet(key: String): MutableSet<String>
    /**
     * Adds a single value under a key. This is the one-item counterpart of saveHashSet and backs
     * AppMetricStorageImp.addValue.
     */
    fun addToHashSet(key: String, value: String)

    fun saveFirstLaunchDate(date: Date)
    /**
     * Nullable. MetricProfileRepository copies it unchanged into the profile's first-launch field.
     */
    fun getFirstLaunchDate(): Date?
    fun setApplicationHasBeenLaunched(notFirstTime: Boolean)
    fun getApplicationHasBeenLaunched(): Boolean

    fun saveUserInfo(userModel: UserModel)

    fun saveCurrentCity(city: City)

    fun saveUserSecurityInfo(userSecurityMode: UserSecurityModel)

    fun readSecurityInfo(): UserSecurityModel?

    fun minBoxGetUUID(): String
}
