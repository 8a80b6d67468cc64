/*
 * Supplies street suggestions for an address-creation dialog. The stored city info chooses the
 * source: either a remote suggestion service through dadataRepository, or streets saved in
 * preferences. Remote results become RawStreet values, are collapsed by street plus settlement,
 * and are then mapped to StreetVM. The public entry points run their work in GlobalScope.async and
 * wrap the outcome in a Result, so exceptions, including a missing city info, reach the caller as
 * a failure instead of being thrown.
 */
package com.briritia.farfor.fragments.addressDialog

import com.briritia.farfor.data.repository.exception.ErrorInReadLocationDataException
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.City
import com.briritia.farfor.models.CityType
import com.briritia.farfor.mvp.checkout.fragments.model.StreetVM
import com.github.kittinunf.result.Result
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import me.pelmetia.extension.NullableWrapper
import me.pelmetia.extension.convertToHashMap
import me.pelmetia.extension.removeNulls

class CreateAddressDialogInteractor {

    /**
     * The id is matched against addressedApiMethod from the stored city info.
     */
    private enum class StreetGetMethod(val id: Int) {
        FARFOR(1), DADATA(2);
    }

    /**
     * A street suggestion as parsed from a remote result; either street or settelment may be null,
     * but not both.
     */
    class RawStreet(val street: String?, val settelment:String?, val fullName: String?) {

        /**
         * Two instances are equal when street and settelment match; fullName is ignored, and
         * hashCode uses the same two fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other == null || javaClass != other!!.javaClass)
                return false

            val rawStreet = other as RawStreet?

            return if (street != rawStreet!!.street) false else settelment == rawStreet.settelment

        }

        override fun hashCode(): Int {
            var result = if (street != null) street.hashCode() else 0
            result = 31 * result + if (settelment != null) settelment.hashCode() else 0
            return result
        }
    }

    val preferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()
    val dadataRepository = DaggerUtils.appComponent.provideDadataRepository()
    val mainRepository = DaggerUtils.appComponent.provideMainRepository()

    /**
     * Loaded from mainRepository only on first access.
     */
    private val cityListLocal by lazy { mainRepository.getCities() }

    private fun getMethod(): StreetGetMethod {
        val method =
                preferencesRepository.readCityInfo()?.addressedApiMethod
                        ?: throw ErrorInReadLocationDataException()
        // An id matching no constant, such as 3, falls back to FARFOR instead of failing.
        return StreetGetMethod.values().findLast { it.id == method } ?: StreetGetMethod.FARFOR
    }

    /**
     * Получает список адресов, сохраненных локально
     */
    internal fun farforMethod(query: String):List<StreetVM> =
            preferencesRepository.getStreets()?.filter { it.name.contains(query, true) }
                    ?.map { StreetVM(it.idStreet, it.name,null, null) } ?: emptyList()

    private fun findAliasHeader(city: City): City? {
        if (city.cityType == CityType.CITY) {
            return city
        } else {
            return cityListLocal.find { it.cityId == city.cityId && it.cityType == CityType.CITY }
        }
    }

    /**
     * Получает список адресов через Дадату
     */
    private fun dadataMethod(query: String, city: City): List<StreetVM> {
        // The state name takes precedence over the city name as the location filter for the query.
        val cityName = city.cityState?.name ?: city.name

        val list = dadataRepository
                .suggest(query, cityName)
                .suggestions?.map {
                    it.uuid
                    val street = it.realmData?.street_with_type
                    val fullName = it.unrestricted_value
                    val settelment = it.realmData?.settlement_with_type
                    // A suggestion with neither a street nor a settlement is dropped by
                    // removeNulls.
                    if(street == null && settelment == null) null else RawStreet(street, settelment, fullName)
                }?.removeNulls() ?: emptyList()



        return removeAllDuplicates(list).map { StreetVM(null, it.street, it.settelment, it.fullName) }
    }

    /**
     * Collapses entries that share the same street and settlement text.
     */
    fun removeAllDuplicates(list:List<RawStreet>): List<RawStreet> {
        val result = ArrayList(list)

        val hashMap = result.convertToHashMap {
            // String concatenation turns a null part into "null", so ("Lenina", null) is keyed as
            // "Leninanull".
            it.street+it.settelment
        }

        result.clear()
        result.addAll(hashMap.values)
        return result
    }

    /**
     * Returns null both when the method is not DADATA and when the remote call throws, so callers
     * fall back to local streets. getMethod itself runs outside the try, so its exception
     * propagates.
     */
    internal fun getDadataStreetsIfAllowed(query: String, city: City):List<StreetVM>? =
            when (getMethod()) {
                StreetGetMethod.DADATA -> try {
                    dadataMethod(query, city)
                } catch (e: Exception) {
                    null
                }
                else -> null
            }

    private fun getAllStreets(query: String, city: City): List<StreetVM> {
        val streetList = mainRepository
                .getStreets(city.type, city.id)
                .map { StreetVM(it.idStreet, it.name, null, null) }

        val dadataStreets = (getDadataStreetsIfAllowed(query, city) ?: emptyList())

        val list = ArrayList<StreetVM>()
        list.addAll(streetList)
        list.addAll(dadataStreets)

        return list
    }

    /**
     * Проверяю соответсвует ли выбранный пользователем адрес выбранному пользователем изначально
     * для этого, помимо идентификатора у адреса еще есть toString
     */
    private fun checkOnMath(streetName: String?, selected: StreetVM, result: StreetVM)
            = (streetName == result.toString() && ((selected.id != null && selected.id == result.id)
            || selected == result))

    fun getStreetSuggestions(currentStreet: String, city: City) =
            GlobalScope.async { 
                Result.of<_, Exception> {
                    // Remote suggestions are preferred; an empty remote list is still returned and
                    // does not trigger the fallback.
                    getDadataStreetsIfAllowed(currentStreet, city) ?: farforMethod(currentStreet)
                }
            }

    /**
     * The street name and city are not read; the selected item is wrapped so that a null selection
     * can still be returned as a successful Result.
     */
    fun getStreetId(streetName:String, city: City, selectedVM: StreetVM?) = GlobalScope.async {
        Result.of<_, Exception> {
            NullableWrapper(selectedVM)
        }
    }

}
