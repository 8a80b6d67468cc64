/*
 * Backs a dialog for adding or editing a delivery address in one city. Field values live in
 * observable holders seeded from the existing address, and typing in the street field triggers
 * delayed suggestion lookups through the interactor, whose results fill the view's street list.
 * Applying resolves the typed street, builds an AddAddressModel, and checks street and house. Only
 * when both pass is the model saved through the user repository: edited when it has an id, added
 * otherwise. Success closes the dialog, and failures are shown as messages.
 */
package com.briritia.farfor.fragments.addressDialog

import pelmetia.errors.showMessage

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.data.repository.userRepostory.IUserRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.BaseModel
import com.briritia.farfor.models.City
import com.briritia.farfor.models.Street
import com.briritia.farfor.models.address.AddAddressModel
import com.briritia.farfor.models.address.AddressModel
import com.briritia.farfor.mvp.checkout.fragments.model.StreetVM
import com.briritia.farfor.utils.DelayUiRequest
import com.briritia.farfor.utils.ObservableObject
import com.briritia.farfor.utils.SafeLog
import com.briritia.farfor.utils.metric.YandexMetricaHelper

import com.github.kittinunf.result.Result

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

import me.pelmetia.extension.awaitOrThrowException
import me.pelmetia.extension.launchUI

import ru.farfor.R

@InjectViewState
class AddressEditDialogPresenter(val initModel: AddressModel?, val city: City) : MvpPresenter<AddressEditDialogView>() {
    /**
     * Holds the running suggestion lookup so that a newer query can cancel it before starting its
     * own.
     */
    var suggestionsJob: Job? = null
    internal val interactor = CreateAddressDialogInteractor()
    /**
     * The street picked from suggestions, or else the existing address's street; it is passed to
     * getStreetId as a hint when applying.
     */
    private var currentStreetVM: StreetVM? = initModel?.street?.buildStreetVM()

    private fun getStreetName() = currentStreetVM?.toString()

    private fun Street.buildStreetVM(): StreetVM {
        return StreetVM(idStreet, name, null, null)
    }

    val userRepository: IUserRepository = DaggerUtils.appComponent.provideUserRepository()
    val preferencesRepository: IPreferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()

    val apartment = ObservableObject(initModel?.apartment ?: "")
    val house = ObservableObject(initModel?.house ?: "")
    val intercom = ObservableObject(initModel?.intercom ?: "")
    val porch = ObservableObject(initModel?.porch ?: "")
    val notes = ObservableObject(initModel?.notes ?: "")
    /**
     * Seeded from currentStreetVM, so it must be declared after that field and getStreetName.
     */
    val street = ObservableObject(getStreetName() ?: "")
    val floor = ObservableObject(initModel?.floor ?: "")

    val metric: YandexMetricaHelper = DaggerUtils.appComponent.provideMetricRepository()

    private var suggestedStreets : List<StreetVM> = emptyList()

    /**
     * Wrapped in DelayUiRequest with 1000L. Each run cancels the previous lookup job before
     * launching a new one, so an older query's results are dropped once a newer query starts.
     */
    private val suggestStreetDelay = DelayUiRequest<String>(1000L) { s ->
        suggestionsJob?.cancel()

        suggestionsJob = launchUI {
            interactor.getStreetSuggestions(s, city).await()
                    .fold({ streetVms ->
                        setSuggestedStreets(streetVms)
                        SafeLog.d("SugesstionLog", "Query: $s")

                        streetVms.forEach {
                            SafeLog.d("SugesstionLog", it.name)
                        }
                    }){
                        viewState.showMessage(it)
                    }
        }
    }

    /**
     * Only records the choice; the street text and the suggestion list are left as they are.
     */
    fun streetSuggestionSelected(streetVM: StreetVM){
        currentStreetVM = streetVM
    }

    internal fun setSuggestedStreets(value : List<StreetVM>){
        this.suggestedStreets = value
        viewState.setupListOfStreets(value)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setCityName(city.name)

        // A null initModel means a new address, and only then can the street be edited.
        val isCreating = initModel == null

        if (isCreating) {
            viewState.setAddingAddress()
        } else {

            viewState.setEditingAddress()
        }
        viewState.setStreetEditable(isCreating)
        // Loads suggestions for the prefilled street right away instead of waiting for the first
        // edit.
        updateStreetSuggestions(street.obj ?: "")
    }

    init {
        // Every change to the street text goes to the suggestion lookup.
        street.subcribe {
            updateStreetSuggestions(it)
        }
    }

    private fun updateStreetSuggestions(value: String?) {
        // Values under three characters clear the list instead of querying. For example, "Le"
        // empties the list, while "Len" schedules a lookup.
        value ?: return
        if (value.length >= 3) {
            suggestStreetDelay.execute(value)
        } else
            viewState.setupListOfStreets(emptyList())
    }

    fun onApplyButtonClicked() {
        // Trimmed before it is resolved; a null text becomes an empty string.
        val inputedStreet = street.obj?.trim() ?: ""

        launchUI {
            try {
                // Resolves the typed name within the city, using currentStreetVM as a hint. A
                // failed result throws into the catch below, which shows the message.
                val streetVM = interactor.getStreetId(inputedStreet, city, currentStreetVM).awaitOrThrowException().value

                // The city id and type of the edited address take precedence over the dialog's
                // city.
                val cityId = initModel?.city?.id ?: city.id
                val cityType = initModel?.city?.type ?: city.type
                val address = AddAddressModel(
                        cityId = cityId,
                        cityType = cityType,
                        apartment = apartment.obj,
                        // A known street id is sent when available, otherwise the street name
                        street = streetVM?.id?.toString() ?: streetVM?.streetNameWithLocality,
                        intercom = intercom.obj,
                        porch = porch.obj,
                        house = house.obj,
                        notes = notes.obj,
                        floor = floor.obj ?: initModel?.floor,
                        id = initModel?.id,
                        locality = streetVM?.locality
                )

                // Nothing is saved unless checkFields returns an empty list.
                val errorsList = checkFields(address)

                if (errorsList.isNotEmpty()) {
                    viewState.showFieldsErrors(errorsList)

                } else {
                    addAddress(address)
                }

            } catch (e: Exception) {
                viewState.showMessage(e)
            }
        }
    }

    private fun compareStreetNames(a: String, b: String) : Boolean {
        return a.toLowerCase().trim() == b.toLowerCase().trim()
    }

    /**
     * Checks the street before the house, and each check adds at most one error, so the list holds
     * zero to two entries.
     */
    fun checkFields(it: AddAddressModel): List<FieldError> {
        val errorList = arrayListOf<FieldError>().apply {
            checkStreet(it)?.let(this::add)
            checkHome(it)?.let(this::add)
        }

        return errorList
    }

    private fun checkHome(it: AddAddressModel): FieldError? {
        return if (it.house.isNullOrEmpty())
            FieldError(AddressEditDialogPresenter.AddressField.HOUSE, R.string.required_field)
        else
            null
    }

    /**
     * An empty typed street is reported as required. A non-empty street that resolved to neither
     * an id nor a name is reported as not found.
     */
    private fun checkStreet(it: AddAddressModel): FieldError? {
        return when {
            street.obj.isNullOrEmpty() -> FieldError(AddressEditDialogPresenter.AddressField.STREET, R.string.required_field)
            it.street == null -> FieldError(AddressEditDialogPresenter.AddressField.STREET, R.string.street_not_found)
            else -> null
        }
    }

    /**
     * Runs the repository call on GlobalScope and wraps any thrown Exception in a Result, so a
     * failure reaches the view instead of propagating.
     */
    private fun addAddress(address: AddAddressModel) {
        launchUI {
            val result = GlobalScope.async {
                Result.of<BaseModel?, Exception> {
                    if (address.id != null) {
                        // An id means the address already exists, so it is edited. Otherwise it is
                        // added and the metric event is recorded.
                        userRepository.editAddress(address.id, address)
                    } else {
                        userRepository.addAddress(address).apply {
                            metric.newAddressSaved()
                        }
                    }
                }
            }.await()

            result.fold({
                viewState.closeSuccess()
                SafeLog.d("AddressLoad", "loaded" + it?.status)
            }, {
                viewState.showMessage(it)
            })
        }
    }

    /**
     * message is a string resource id, such as R.string.required_field.
     */
    class FieldError(val field: AddressField, val message: Int)

    enum class AddressField {
        STREET,
        HOUSE
    }

}
