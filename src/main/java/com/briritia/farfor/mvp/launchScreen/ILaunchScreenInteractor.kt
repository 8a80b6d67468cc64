/*
 * Declares the asynchronous data the launch screen needs: cities, languages, city details, popups
 * and complements. Each member yields a Deferred that resolves to a Result holding either the
 * value or an Exception. currentCity and currentLanguage use NullableWrapper, so a missing
 * selection still resolves as a success.
 */
package com.briritia.farfor.mvp.launchScreen

import com.briritia.farfor.models.City
import com.briritia.farfor.models.CityTechInfo
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.Language
import com.briritia.farfor.models.PopupResponse
import com.github.kittinunf.result.Result
import kotlinx.coroutines.Deferred
import me.pelmetia.extension.NullableWrapper

interface ILaunchScreenInteractor {
    fun launch()

    /**
     * Takes location arguments, unlike the argument-free cityInfo property.
     */
    fun getCityInfo(locationType :String, locationId :Int) :Deferred<Result<CityTechInfo, java.lang.Exception>>
    fun getPopups(locationId :Int) :Deferred<Result<PopupResponse, java.lang.Exception>>
    val cityInfo : Deferred<Result<CityTechInfo, java.lang.Exception>>
    val languages : Deferred<Result<List<Language>, java.lang.Exception>>

    val cities : Deferred<Result<List<City>, java.lang.Exception>>
    val userCity : Deferred<Result<City, java.lang.Exception>>
    val currentCity : Deferred<Result<NullableWrapper<City>, java.lang.Exception>>
    val currentLanguage : Deferred<Result<NullableWrapper<Language>, java.lang.Exception>>
    val complements : Deferred<Result<List<Complement>, java.lang.Exception>>

}
