/*
 * Loads, deletes and reads address data in coroutines started with GlobalScope.async, so callers
 * must await the returned Deferred to get the outcome. Each body runs inside Result.of, which
 * turns a thrown exception into a failure value instead of letting it escape. All repositories
 * come from the Dagger app component when the interactor is created.
 */
package com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses

import com.briritia.farfor.data.repository.exception.ErrorInReadLocationDataException
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.Status
import com.briritia.farfor.models.address.AddressModel
import com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses.adapter.AddressVM
import com.github.kittinunf.result.Result
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import me.pelmetia.extension.convertToHashMap

class AddressesListInteractor {

    /**
     * Keeping the models keyed by id lets a row's AddressVM id be mapped back to its full
     * AddressModel.
     */
    class LoadModel(val addressViewModels: List<AddressVM>, val addressModels: HashMap<Int, AddressModel>)

    val mainRepository = DaggerUtils.appComponent.provideMainRepository()
    val userRepository = DaggerUtils.appComponent.provideUserRepository()
    val stringProvider = DaggerUtils.appComponent.stringProvider()
    val preferencesRepository: IPreferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()

    fun getAllAddresses(): Deferred<Result<LoadModel, Exception>> =
            GlobalScope.async {
                Result.of {
                    val userAddresses = userRepository.getUserAddresses()
                    val addressViewModels = userAddresses.map {
                        AddressVM(it.id, it.stringifyAddressFull(stringProvider))
                    }
                    return@of LoadModel(addressViewModels, userAddresses.convertToHashMap { it.id })
                }
            }

    fun removeAddress(addressId: Int) =
            GlobalScope.async {
                Result.of<_, Exception> {
                    // A response whose status is not OK still gives a successful Result holding
                    // false; only thrown exceptions become failures.
                    userRepository.deleteAddress(addressId).status == Status.OK
                }
            }

    fun getCurrentCity() =
            GlobalScope.async {
                // A null location becomes ErrorInReadLocationDataException, so the Result fails
                // instead of holding null.
                Result.of<_, Exception> { preferencesRepository.getCurrentLocation() ?: throw ErrorInReadLocationDataException() }
            }
}
