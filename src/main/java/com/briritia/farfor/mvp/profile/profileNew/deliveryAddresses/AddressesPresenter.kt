/*
 * Presents the delivery-address list: on first attach it sets the title and starts a load, and
 * each loaded result replaces both the id-to-model map and the displayed list. Deleting, adding
 * and editing go through AddressesListInteractor and either reload the list or ask the view to
 * open the editor.
 */
package com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses

import pelmetia.errors.showMessage

import com.arellomobile.mvp.InjectViewState
import com.briritia.farfor.models.address.AddressModel
import com.briritia.farfor.mvp.DataProviderPresenter
import com.github.kittinunf.result.Result

import kotlinx.coroutines.Deferred

import me.pelmetia.extension.launchUI

import ru.farfor.R
import ru.terrakok.cicerone.Router

@InjectViewState
class AddressesPresenter(router: Router) : DataProviderPresenter<AddressesListInteractor.LoadModel, AddressesListView>() {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.setTitle(R.string.my_address)

        loadData(true)
    }

    private val interactor = AddressesListInteractor()

    /**
     * Keyed by address id and filled only by onDataLoaded, so editAddress finds nothing before the
     * first load.
     */
    var allModels = hashMapOf<Int, AddressModel>()

    override fun onDataLoaded(data: AddressesListInteractor.LoadModel) {
        allModels = data.addressModels

        viewState.insertData(data.addressViewModels)

        viewState.showPlaceholder(data.addressViewModels.isEmpty())
    }

    override fun getDataToAwait(): Deferred<Result<AddressesListInteractor.LoadModel, Exception>> = interactor.getAllAddresses()

    fun deleteAddress(id: Int) {
        launchUI {
            // A successful removal reloads the list with loadData(false); a failure is shown to
            // the user as a message.
            interactor.removeAddress(id).await().fold({ loadData(false) }, { viewState.showMessage(it) })
        }
    }

    fun editAddress(addressId: Int) {
        // Does nothing if the id is unknown or its model has no city.
        allModels[addressId]?.city?.let {
            viewState.editAddress(allModels[addressId], it)
        }
    }

    // Opens the editor for a new address in the current city; a failed lookup is ignored
    fun addAddress() {
        launchUI {
            val result = interactor.getCurrentCity() ?: return@launchUI
            result.await().fold({ viewState.editAddress(null, it) }, {})
        }
    }

    fun reload() {
        loadData(false)
    }

}
