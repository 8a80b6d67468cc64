/*
 * Lets the user pick a city: loads the city list once, filters it, groups it into country view
 * models, detects a city by GPS and saves a chosen city with its tech info and streets. Public
 * entry points run blocking work in GlobalScope.async inside Result.of, so an Exception comes back
 * as a failed Result instead of being thrown. The lazily loaded cityListLocal is shared by every
 * lookup. Selecting a city can sign the user out when the country changes.
 */
package com.briritia.farfor.mvp.location

import com.briritia.farfor.adapters.cityAdapter.CityVM
import com.briritia.farfor.adapters.cityAdapter.CountryVM
import com.briritia.farfor.data.repository.LocationRepository.LocationRepository
import com.briritia.farfor.data.repository.mainRepository.IMainRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.City
import com.briritia.farfor.models.CityTechInfo
import com.briritia.farfor.models.Street
import com.briritia.farfor.mvp.authorisation.AuthorizationInteractor
import com.briritia.farfor.utils.UpdateManager
import com.github.kittinunf.result.Result
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import me.pelmetia.extension.NullableWrapper
import java.util.Hashtable

class LocationInteractor {

    val rep: IMainRepository = DaggerUtils.appComponent.provideMainRepository()
    val preferencesRepository: IPreferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()
    val updateManager: UpdateManager = DaggerUtils.appComponent.provideUpdateManager()

    enum class ErrorType {
        CITY_NOT_SUPPORTED
    }

    val authorisationInteractror = AuthorizationInteractor()
    val locationRepository: LocationRepository = DaggerUtils.appComponent.locationRepository()

    private fun searchCompare(search: String?, city: String): Boolean {
        // A null or empty search matches every city, so getCities("") returns a filtered list
        // equal to allCities.
        if (search == null || search.isEmpty()) return true
        return city.contains(search, ignoreCase = true)
    }

    /**
     * Loaded by the first caller, on whatever background thread it uses, then reused for the
     * lifetime of this interactor.
     */
    private val cityListLocal by lazy { rep.getCities() } //List<City>

    class GetCitiesResult(val filtered: List<CountryVM>, val allCities: List<CountryVM>)

    /**
     * Both lists are grouped separately. For example, filter "mo" keeps only cities whose name
     * contains "mo", ignoring case, in filtered, while allCities keeps every city.
     */
    fun getCities(filter: String?) = GlobalScope.async {
        Result.of<_, Exception> {
            val cities = cityListLocal
            val filtered = cities.filter {
                searchCompare(filter, it.name)
            }
            GetCitiesResult(
                    convertToCountry(filtered),
                    convertToCountry(cities)
            )
        }
    }

    fun selectCity(cityVM: CityVM) = GlobalScope.async {
        Result.of<_, Exception> {
            selectCityAsync(cityVM)
        }
    }

    fun selectCityAsync(cityVM: CityVM): Boolean {
        // Both id and cityId must match, and findLast takes the last of any duplicates. If nothing
        // matches, nothing is stored and false is returned.
        val city = cityListLocal.findLast { it.id == cityVM.id && it.cityId == cityVM.cityId }
        if (city != null) {
            // Both fetches run before any state changes, so if either throws, the stored selection
            // and session are left as they were.
            val techInfo = rep.getCityInfo(city.type, city.id)
            val streets = rep.getStreets(city.type, city.id)

            updateManager.removeLastModifCategories()

            // Changing the country (or an unknown country) ends the current session
            preferencesRepository.getCurrentLocation()?.let {
                val oldCountryCode = it.country?.code
                val newCountryCode = city.country?.code
                // A missing code on either side counts as a change. If no location is saved yet,
                // the user is not signed out.
                if (oldCountryCode == null || newCountryCode == null
                        || newCountryCode != oldCountryCode) {
                    authorisationInteractror.util.signOutSync(true)
                }
            }

            storeNewSelectionCity(city, techInfo, streets)
            return true
        }
        return false
    }

    fun storeNewSelectionCity(city: City, cityTechInfo: CityTechInfo, streets: List<Street>) {
        preferencesRepository.saveCurrentCity(city)
        preferencesRepository.saveCityInfo(cityTechInfo)
        // A null flag is treated like false, so minBox is stopped.
        if (cityTechInfo.minBoxEnabled == true) {
            DaggerUtils.appComponent.minBox().start()
        } else {
            DaggerUtils.appComponent.minBox().stop()
        }
        preferencesRepository.writeStreets(streets)
    }

    private fun convertToCountry(list: List<City>): List<CountryVM> {
        val countries = Hashtable<Int, CountryVM>()
        list.forEach {
            val countryCode = it.country?.code
            // Cities without a country code are dropped from both the filtered and the full lists.
            if (countryCode != null) {
                var current = countries[countryCode]
                if (current == null) {
                    // The first city of a country creates its group, and later cities of that
                    // country are added to the same group.
                    current = CountryVM(it.country!!.code, it.country!!.name, arrayListOf())
                }
                current.cities.add(convertCityToVM(it))
                countries[countryCode] = current
            }
        }
        // Sorting by country name, then by city name within each country, makes the output
        // independent of Hashtable iteration order.
        val toList = countries.values.sortedBy { it.name }
        toList.forEach { it.cities = ArrayList(it.cities.sortedBy { it.name }) }
        return toList
    }

    private fun convertCityToVM(city: City): CityVM {
        // The fourth constructor argument is always false here.
        return CityVM(city.id, city.cityId, city.name, false)
    }

    /**
     * Either city and cityVM are set, or error and message are set. The empty constructor leaves
     * all four null.
     */
    inner class DecodeLocationResult {
        var error: ErrorType? = null
        var message: String? = null
        var city: City? = null
        var cityVM: CityVM? = null

        constructor()

        constructor(city: City) {
            this.city = city
            this.cityVM = convertCityToVM(city)
        }

        constructor(error: ErrorType, message: String) {
            this.error = error
            this.message = message
        }
    }

    fun detectMyLocation(useGps: Boolean) = GlobalScope.async {
        Result.of<_, Exception> {
            detectMyLocationAsync(useGps)
        }
    }

    private fun detectMyLocationAsync(useGps: Boolean): DecodeLocationResult {
        val cities = cityListLocal
        // Last city name decoded from the GPS location
        var cityName: String? = null
        if (useGps) {
            val latLng = locationRepository.getLocationByGps()

            if (latLng != null) {
                val searchCities = locationRepository.decodeCity(latLng)
                // Names are tried in the order decodeCity returns them. The first exact,
                // case-sensitive name match is returned at once, and cityName ends up as the last
                // name tried.
                for (name in searchCities) {
                    cityName = name
                    cities
                            .filter { it.name == name }
                            .forEach { return DecodeLocationResult(it) }
                }
            }

            // The fix was decoded to names, but none of them matched, so the last decoded name is
            // reported as unsupported. Without a fix or any names, the user city from the
            // repository is returned.
            if (latLng != null && cityName != null) {
                return DecodeLocationResult(ErrorType.CITY_NOT_SUPPORTED, cityName)
            }
        }

        return DecodeLocationResult(rep.getUserCity())
    }

    fun getCurrentCity() = GlobalScope.async {
        Result.of<_, Exception> {
            val currentLocation = preferencesRepository.getCurrentLocation()
            // Wraps null when no location has been saved.
            val cityVM = currentLocation?.let { convertCityToVM(it) }
            NullableWrapper(cityVM)
        }
    }
}
