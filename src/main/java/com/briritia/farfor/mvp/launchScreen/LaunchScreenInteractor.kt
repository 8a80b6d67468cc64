/*
 * Runs the launch screen's startup work: it records first-launch metrics and the first launch
 * date, restores the basket, and loads languages, cities, city info, popups, complements, streets,
 * categories and the auth status. Each loader starts its own GlobalScope.async coroutine and wraps
 * the work in Result.of, so a thrown exception comes back as a failure Result when awaited instead
 * of being rethrown. All dependencies are taken from the Dagger app component when the interactor
 * is constructed. The current location stored in preferences is state shared by cityInfo,
 * currentCity, getStreets and getCategories, so it must be saved before those are awaited.
 */
package com.briritia.farfor.mvp.launchScreen

import com.briritia.farfor.data.minbox.minboxUtils.IMinBox
import com.briritia.farfor.data.repository.basketRepository.basket.IBasket
import com.briritia.farfor.data.repository.mainRepository.IMainRepository
import com.briritia.farfor.data.repository.metricProfileRepository.IMetricProfileRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.data.repository.pushNotificationRepository.IPushSettingsRepository
import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.Category
import com.briritia.farfor.models.City
import com.briritia.farfor.models.CityTechInfo
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.Language
import com.briritia.farfor.models.NotificationMessage
import com.briritia.farfor.models.PopupResponse
import com.briritia.farfor.models.Street
import com.briritia.farfor.models.UserModel
import com.briritia.farfor.models.push.PushInfo
import com.briritia.farfor.utils.AuthorizeInteractorUtil
import com.briritia.farfor.utils.metric.MetricProfileModel
import com.briritia.farfor.utils.metric.YandexMetricaHelper
import com.github.kittinunf.result.Result
import java.util.Calendar
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import me.pelmetia.extension.NullableWrapper

class LaunchScreenInteractor : ILaunchScreenInteractor {
    fun showNotification(notificationMessage: NotificationMessage) {
        // Hands the message to the push settings repository's notifications holder through
        // setObject. Nothing is returned and the message is not copied here.
        notificationRepository.notifications.setObject(notificationMessage)
    }

    /**
     * Each dependency below is resolved once, when the interactor is built, and the same instance
     * is reused for the interactor's lifetime.
     */
    val mainRepository: IMainRepository = DaggerUtils.getAppComponent().provideMainRepository()
    val preferencesRepository: IPreferencesRepository = DaggerUtils.getAppComponent().providePreferencesRepository()
    val metrics: YandexMetricaHelper = DaggerUtils.getAppComponent().provideMetricRepository()
    val profileMetric: IMetricProfileRepository = DaggerUtils.getAppComponent().provideProfileMetricaRepository()

    val basket: IBasket = DaggerUtils.getAppComponent().basket()
    private val notificationRepository: IPushSettingsRepository = DaggerUtils.getAppComponent().pushSettingsRepository()
    val minbox: IMinBox = DaggerUtils.getAppComponent().minBox()
    val authorizeInteractorUtil = AuthorizeInteractorUtil()

    /**
     * The first-launch metric fires only while the launched flag is false. initSession runs on
     * every call, and the first launch date is saved at most once.
     */
    override fun launch() {
        if (!preferencesRepository.getApplicationHasBeenLaunched()) {
            metrics.firstLaunch()
            // The flag is set after the metric, so every later launch skips firstLaunch.
            preferencesRepository.setApplicationHasBeenLaunched(true)
        }
        metrics.initSession()
        iniFirstLaunchDate()
    }

    private fun iniFirstLaunchDate() {
        // A null date means none has been recorded yet, so an existing date is never overwritten
        // by this method.
        if (preferencesRepository.getFirstLaunchDate() == null) {
            val calendar = Calendar.getInstance()
            preferencesRepository.saveFirstLaunchDate(calendar.time)
        }
    }

    fun getUser(): UserModel {
        return authorizeInteractorUtil.getUserInfo()
    }

    fun onPushClick(pushInfo: PushInfo) {
        minbox.pushClick(pushInfo)
    }

    fun initBasket() {
        basket.restorePromotionCode()
        basket.freshBasket
    }

    /**
     * The steps run in order, and a failure at any step yields a failure Result. Steps that
     * already ran, such as setProfileModel, are not undone.
     */
    fun initProfileMetric(): Deferred<Result<MetricProfileModel, Exception>> = GlobalScope.async {
        Result.of {
            val model = profileMetric.readProfileInfo()
            metrics.setProfileModel(model)
            metrics.saveProfileMetric()
            model
        }
    }

    /**
     * This getter starts a new coroutine on every read, so reading the property twice sends two
     * requests.
     */
    override val languages: Deferred<Result<List<Language>, Exception>> get() {
        return GlobalScope.async {
            Result.of {
                mainRepository.getLanguages()
            }
        }
    }

    override val cities: Deferred<Result<List<City>, Exception>> get() {
        return GlobalScope.async {
            Result.of {
                mainRepository.getCities()
            }
        }
    }

    override val userCity: Deferred<Result<City, Exception>> get() {
        return GlobalScope.async {
            Result.of {
                mainRepository.getUserCity()
            }
        }
    }

    override fun getCityInfo(locationType: String, locationId: Int): Deferred<Result<CityTechInfo, Exception>> {
        return GlobalScope.async {
            Result.of {
                mainRepository.getCityInfo(locationType, locationId)
            }
        }
    }

    override val cityInfo: Deferred<Result<CityTechInfo, Exception>> get() {
        return GlobalScope.async {
            Result.of {
                val location = preferencesRepository.getCurrentLocation()
                // If no location is stored, the !! throws inside Result.of and the caller receives
                // a failure Result.
                mainRepository.getCityInfo(location!!.type, location.id)
            }
        }
    }

    override fun getPopups(locationId: Int): Deferred<Result<PopupResponse, Exception>> {
        return GlobalScope.async {
            Result.of {
                mainRepository.getPopups(locationId)
            }
        }
    }

    override val complements: Deferred<Result<List<Complement>, Exception>> get() {
        return GlobalScope.async {
            Result.of {
                // A null response becomes an empty list, and a non-null response becomes a
                // one-element list.
                mainRepository.getComplements()?.let {
                    //todo fix API and change mapping
                    listOf(it)
                } ?: emptyList()
            }
        }
    }

    /**
     * The language is resolved in two steps. If the server lists exactly one language, that one is
     * returned whatever is stored. Otherwise the stored language is matched by code, and findLast
     * means that with duplicate codes the last one wins. Example: the server returns [ru, en] and
     * en is stored, so the result wraps en; if de is stored, or nothing is stored, or the list is
     * empty, the result wraps null.
     */
    override val currentLanguage: Deferred<Result<NullableWrapper<Language>, Exception>> get() {
        return GlobalScope.async {
            Result.of {
                val allLanguages = mainRepository.getLanguages()
                // The list is saved before the single-language shortcut, so each successful fetch
                // refreshes the saved languages.
                PreferencesRepository.saveAllLanguages(allLanguages)
                //language only one and we don't need stuff
                if (allLanguages.size == 1) {
                    return@of NullableWrapper(allLanguages.first())
                }

                //we have language stored in prefs we will search it in languages we fetched and if matched we will return them
                preferencesRepository.getLanguageNullableNonStatic()?.let { currentStoredLanguage ->
                    return@let NullableWrapper(allLanguages.findLast { serverLanguage ->
                        currentStoredLanguage.code == serverLanguage.code
                    })
                } ?: NullableWrapper<Language>(null)//no stored language
            }
        }
    }

    /**
     * This works like currentLanguage but saves nothing, and a match needs both id and cityId to
     * be equal. Example: stored id 5 with cityId 2 does not match fetched id 5 with cityId 3, so
     * the result wraps null.
     */
    override val currentCity: Deferred<Result<NullableWrapper<City>, Exception>> get() {
        return GlobalScope.async {
            Result.of {
                val allCities = mainRepository.getCities()
                //city only one
                if (allCities.size == 1) {
                    return@of NullableWrapper(allCities.first())
                }

                //we have location stored in prefs we will search it in cities we fetched and if matched we will return them
                preferencesRepository.getCurrentLocation()?.let { currentLocationStored ->
                    //we assume if city id and id equals they are the same
                    return@let NullableWrapper(allCities.findLast { currentLocationFetched ->
                        currentLocationStored.id == currentLocationFetched.id
                                && currentLocationStored.cityId == currentLocationFetched.cityId
                    })
                } ?: NullableWrapper<City>(null)//no stored location
            }
        }
    }

    fun getStreets(): Deferred<Result<List<Street>, Exception>> = GlobalScope.async {
        Result.of {
            // A missing location becomes an IllegalStateException, which Result.of turns into a
            // failure.
            val location = preferencesRepository.getCurrentLocation() ?: throw IllegalStateException("location not specified")
            mainRepository.getStreets(location.type, location.id)
        }
    }

    /**
     * readSecurityInfo is called before the auth status request. If the user is not authenticated,
     * the stored authorisation data is cleared and the result is false. Otherwise getUserInfo is
     * called with its return value discarded, and the result is true. An exception there makes the
     * result a failure rather than true.
     */
    fun checkAuthorisationStatus(): Deferred<Result<Boolean, Exception>> {
        return GlobalScope.async {
            Result.of {
                preferencesRepository.readSecurityInfo()
                val authStatus = mainRepository.getAuthStatus()
                if (!authStatus.isAuthenticated) {
                    authorizeInteractorUtil.clearAuthorisationData()
                    return@of false
                }
                authorizeInteractorUtil.getUserInfo()
                return@of true
            }
        }
    }

    fun getCategories(): Deferred<Result<List<Category>, Exception>>{
        return GlobalScope.async {
            Result.of {
                val location = preferencesRepository.getCurrentLocation() ?: throw IllegalStateException("location not specified")
                // The location id is sent as a String here, while getStreets passes it as an Int.
                mainRepository.getCategories(location.type, location.id.toString())
            }
        }
    }
}
