/*
 * Runs a city-picker screen. Changes to the search text load a city list through
 * LocationInteractor, and each result replaces items, goes to the view and has the remembered
 * selection marked again. On first attach it reads the current city, puts it in the search field
 * and loads the list. Picking a city, by click or by confirming an auto-detected one, saves it
 * through the interactor and only then closes the screen, in the way resultIsRequired chooses.
 * cityApplyedToSearchSceen decides whether reloads use the search text, and it drives the view's
 * green arrow.
 */
package com.briritia.farfor.mvp.location

import pelmetia.errors.showMessage
import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.farfor.adapters.cityAdapter.CityVM
import com.briritia.farfor.adapters.cityAdapter.CountryVM
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.utils.ObservableObjectNew
import com.briritia.farfor.utils.SearchListener
import com.briritia.farfor.utils.metric.YandexMetricaHelper
import com.briritia.farfor.utils.stringProvider.StringProvider
import me.pelmetia.extension.launchUI
import ru.farfor.R
import me.pelmetia.extension.showMessage as showMoxyMessage

@InjectViewState
class LocationPresenter(
    val resultIsRequired: Boolean
) : MvpPresenter<LocationView>() {
    /**
     * Search text shown in the field; init subscribes searchListener, so each user edit clears the
     * applied flag and reloads the list with the new text.
     */
    val search = ObservableObjectNew("")
    val items = ArrayList<CountryVM>()

    private val interactor = LocationInteractor()
    private val stringProvider: StringProvider = DaggerUtils.appComponent.stringProvider()
    val metric: YandexMetricaHelper = DaggerUtils.appComponent.provideMetricRepository()

    /**
     * Selection kept across reloads; onCitiesArrieved marks the matching city in each new list and
     * swaps this reference for that list's instance.
     */
    private var currentSelectedItem: CityVM? = null
    /**
     * Written by setNotFoundMode: NOT_FOUND when the filtered result was empty and the full list
     * was shown instead, otherwise SUCCESS.
     */
    private var lastResult: LastResultStatus? = null

    //если юзер применил город, то перезагрузка идёт без строки поиска
    private var cityApplyedToSearchSceen = false
        set(value) {
            field = value
            // Every assignment, even of an unchanged value, updates the arrow in the view.
            viewState.drawGreenArrowInSearchField(value)
        }

    private val searchListener = SearchListener<String> {
        //изменение адреса в текстовом поле сбрасывает состояние успешного нахождения адреса, возвращаем стрелку
        cityApplyedToSearchSceen = false
        load(it)
    }

    enum class LastResultStatus {
        SUCCESS,
        NOT_FOUND
    }

    init {
        search.subcribe(searchListener)
        viewState.setMessageText(null)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.rebind()
        setCurrentLocation()
        load()
    }

    //повторная загрузка списка городов
    fun reload() {
        // Once a city is applied the field holds its name, so null is passed to load the list
        // without filtering by that name.
        if (cityApplyedToSearchSceen) {
            load(null)
        } else {
            load()
        }
    }

    private fun setCurrentLocation() {
        launchUI {
            // A failure and a result with a null value both leave the screen unchanged.
            interactor.getCurrentCity().await().fold({ cityVM ->
                cityVM.value?.let {
                    setCitySelectionWithoutSave(it)
                    applyCityToSearchField(it)
                }
            }, {
                //ошибку получения текущего города игнорируем
            })
        }
    }

    //загрузка списка городов с последним запросом поиска
    private fun load() {
        // A null search value becomes "", so this path always passes a string, unlike reload's
        // null.
        val last = search.get() ?: ""
        load(last)
    }

    fun autoSearch(userGps: Boolean) {
        viewState.autoLocateProgressBarVisible(true)

        launchUI {
            interactor.detectMyLocation(userGps).await().fold({ result ->
                val city = result.cityVM
                if (city != null) {
                    askCity(city)
                } else {
                    onErrorWhileDetectingCity(userGps)
                }
            }, {
                onErrorWhileDetectingCity(userGps)
            })
        }.invokeOnCompletion {
            viewState.autoLocateProgressBarVisible(false)
        }
    }

    private fun onErrorWhileDetectingCity(useGps: Boolean) {
        viewState.showMessageCityNotFound {
            // Detection is retried only when the user agrees, with the same GPS setting.
            if (it) {
                autoSearch(useGps)
            }
        }
    }

    private fun showMessageCityNotSupporet(cityName: String) {
        search.setObject(cityName)
        viewState.rebind()
    }

    private fun askCity(city: CityVM) {
        viewState.confirmCity(city) {
            if (it) {
                // Saving is asynchronous: selection and search field change at once, while the
                // screen closes only after a successful save.
                saveCityToPreferecnces(city) {
                    closeFragmentWithSuccess()
                }
                setCitySelectionWithoutSave(city)

                applyCityToSearchField(city)
            }

            // The user's answer is recorded whether it was yes or no.
            metric.cityPopupPressed(it)
        }
    }

    internal fun applyCityToSearchField(cityVM: CityVM) {
        // The silent set and cancel keep this change away from searchListener, which would clear
        // the applied flag and reload.
        search.setObjectSilent(cityVM.name)
        searchListener.cancel()
        cityApplyedToSearchSceen = true
        viewState.rebind()
    }

    fun onCityClicked(city: CityVM) {
        setCitySelectionWithoutSave(city)
        saveCityToPreferecnces(city) {
            closeFragmentWithSuccess()
        }
        applyCityToSearchField(city)
    }

    internal fun saveCityToPreferecnces(city: CityVM, callBackK: () -> Unit) {
        launchUI {
            interactor.selectCity(city).await().fold({
                callBackK()
            }, {
                // On failure the callback is skipped, so the screen stays open with the error
                // shown.
                viewState.showMessage(it)
            })
        }
    }

    internal fun setCitySelectionWithoutSave(city: CityVM) {
        currentSelectedItem = city
    }

    private fun findCityInList(city: CityVM, list: List<CountryVM>): CityVM? {
        val allCities = ArrayList(ArrayList(list).map { it.cities }.flatten())
        return allCities.firstOrNull { it == city }
    }

    private fun load(search: String?) {
        launchUI {
            interactor.getCities(search).await().fold({
                onCitiesArrieved(it)
                viewState.showErrorWhileLoadingCityList(false)
            }, {
                viewState.showErrorWhileLoadingCityList(true)
            })
        }
    }

    private fun onCitiesArrieved(result: LocationInteractor.GetCitiesResult) {
        val old = currentSelectedItem

        var list = result.filtered
        // For example, if the search text matches no city, the filtered list is empty, so the full
        // list is shown with the "not open in your town" message.
        if (list.isEmpty()) {
            list = result.allCities
            setNotFoundMode(true)
        } else {
            setNotFoundMode(false)
        }

        if (old != null) {
            applyOldSelectionToList(list = list, old = old)
        }

        showList(list)
    }

    fun setNotFoundMode(notFound: Boolean) {
        lastResult = if (notFound) LastResultStatus.NOT_FOUND else LastResultStatus.SUCCESS
        val message =
            if (notFound) stringProvider.getString(R.string.we_are_not_open_in_your_town_yet) else null

        viewState.setMessageText(message)
    }

    private fun applyOldSelectionToList(list: List<CountryVM>, old: CityVM) {
        val allCities = ArrayList(ArrayList(list).map { it.cities }.flatten())
        // Equality picks the match; if several cities are equal, the last one is marked. If none
        // matches, currentSelectedItem stays as it was and nothing is marked.
        allCities.lastOrNull { it == old }?.also {
            it.selected = true
            currentSelectedItem = it
        }
    }

    private fun showList(list: List<CountryVM>) {
        // items is refilled in place rather than replaced, so holders of this list see the new
        // contents.
        items.clear()
        items.addAll(list)
        viewState.showCities(list)
    }

    private fun updateList() {
        viewState.showCities(items)
    }


    fun onBackClicked() {
        // When a result is required, back does not leave the screen; it only reminds the user to
        // pick a city.
        if (resultIsRequired) {
            //сообщение ори городе
            viewState.showMoxyMessage(R.string.you_have_to_select_city)
        } else {
            viewState.finishWithSuccess()
        }
    }

    internal fun closeFragmentWithSuccess() {
        // With a required result the screen just finishes; otherwise the root activity is opened.
        if (resultIsRequired) {
            viewState.finishWithSuccess()
        } else {
            viewState.openRootActivity()
        }
    }

    fun onCloseApplicationButtonClicked() {
        viewState.closeApplication()
    }
}
