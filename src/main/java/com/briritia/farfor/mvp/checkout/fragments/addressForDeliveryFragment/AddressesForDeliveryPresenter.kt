/*
 * Lets the user choose a delivery address during checkout and keeps the delivery details shown on
 * screen up to date. On first attach it subscribes to delivery and basket updates from
 * CheckoutRepository, then loads the user's addresses and keeps only those in the current
 * location. The kept addresses are held three ways: as view models for the list, as a map from id
 * back to the model, and as a plain model list for editing. Each reload tries to keep the previous
 * selection. Every selection change redraws the list and tells the view which model is now
 * selected.
 */
package com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.farfor.data.repository.checkoutRepository.CheckoutRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.data.repository.userRepostory.IUserRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.BasketCounterModel
import com.briritia.farfor.models.address.AddressModel
import com.briritia.farfor.models.delivery.DeliveryInfo
import com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment.model.DeliverySelectionStatus
import com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment.model.OnDeliveryReady
import com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses.adapter.AddressVM
import com.briritia.farfor.utils.metric.YandexMetricaHelper
import com.briritia.farfor.utils.stringProvider.StringProvider
import com.github.kittinunf.result.Result
import pelmetia.errors.showMessage
import me.pelmetia.extension.convertToHashMap
import me.pelmetia.extension.launchUI
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import javax.inject.Inject

@InjectViewState
class AddressesForDeliveryPresenter : MvpPresenter<AddressForDeliveryView>() {

    /**
     * Filled by checkoutComponent in init; if that component is null, this stays unset and
     * onFirstViewAttach throws when it reads it.
     */
    @Inject
    lateinit var checkoutRepository: CheckoutRepository

    /**
     * Set from the basket subscription; null until the first non-null basket update arrives.
     */
    var basketInfo: BasketCounterModel? = null

    var deliveryInfo: DeliveryInfo? = null

    /**
     * Kept across reloads so that loadAddresses can select the same address again.
     */
    private var selectedAddress: AddressModel? = null

    val preferencesRepository: IPreferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()

    val userRepository: IUserRepository = DaggerUtils.appComponent.provideUserRepository()

    /**
     * List items shown by the view; their selected flags are rewritten on every selection change.
     */
    val localAddresses: ArrayList<AddressVM> = ArrayList()

    /**
     * Maps an address id to its model, so a view-model click can be turned back into the full
     * AddressModel.
     */
    var addressesOriginal: HashMap<Int, AddressModel> = hashMapOf()

    val main: IPreferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()

    val metric: YandexMetricaHelper = DaggerUtils.appComponent.provideMetricRepository()

    /**
     * Filtered models from the last successful load; editAddress looks addresses up here.
     */
    val addressesLocal: java.util.ArrayList<AddressModel> = arrayListOf()

    val stringProvider: StringProvider = DaggerUtils.appComponent.stringProvider()

    init {
        DaggerUtils.checkoutComponent?.inject(this)
    }

    fun infoChanged() {
        // Delivery details are shown only once both the basket and the delivery info are known;
        // until then every alert is hidden.
        if (basketInfo != null && deliveryInfo != null) {
            setDeliveryInfo(deliveryInfo!!, basketInfo!!.price)
        } else if ((basketInfo != null && deliveryInfo != null)
            && addressesLocal.filter { it.selected }.isNotEmpty()) {
        } else {
            viewState.hideAllAlerts()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        checkoutRepository.deliveryInfo.subcribe {
            deliveryInfo = it
            infoChanged()
        }
        checkoutRepository.basketInfo.subcribe {
            // Null basket updates are ignored, so the last known basket is kept.
            it?.run {
                basketInfo = this
                infoChanged()
            }
        }
        checkoutRepository.onTrymakeOrder.subcribe {

        }

        loadAddresses()
    }

    fun loadAddresses(callBackK: ((OnDeliveryReady) -> Unit)? = null) {
        launchUI {
            try {

                val addressO = GlobalScope.async {
                    userRepository.getUserAddresses()
                }

                val addresses = addressO.await()

                localAddresses.clear()

                // If no location is stored, this throws; the catch below reports it through
                // showMessage and the callback gets ERROR.
                val location = preferencesRepository.getCurrentLocation()!!

                val filteredAddresses =
                    filterAddressesByLocation(addresses, location.id, location.cityId)

                // The caller hears SUCCESS before the list is stored and drawn.
                callBackK?.invoke(OnDeliveryReady(DeliverySelectionStatus.SUCCESS))

                storeAddresses(filteredAddresses)

                // For example, if address 7 was selected and is still in the list, it is selected
                // again; if it is gone, the first address is chosen; if the list is empty, the
                // result is null.
                val addressToSelect = getAddressToSelect(selectedAddress, localAddresses)

                setSelectedAddress(addressToSelect)

                addressesLocal.clear()
                addressesLocal.addAll(filteredAddresses)

                viewState.showAddresses(localAddresses)

            } catch (e: Exception) {
                viewState.showMessage(e) { error, isNetworkError ->
                    callBackK?.invoke(OnDeliveryReady(DeliverySelectionStatus.ERROR, error, isNetworkError))
                }

            }
        }
    }

    fun getAddressToSelect(
        oldSelection: AddressModel?,
        list: List<AddressVM>
    ): AddressVM? {

        oldSelection ?: return list.firstOrNull()

        val old = list.find { it.addressId == oldSelection.id }
        return old ?: list.firstOrNull()
    }

    fun storeAddresses(list: List<AddressModel>) {
        // Must run before any selection is made, because setSelectedAddress resolves view models
        // through this map.
        addressesOriginal = list.convertToHashMap { it.id }
        localAddresses.clear()
        localAddresses.addAll(list.map { address -> AddressVM(address.id, address.stringifyAddressFull(stringProvider)) })
    }

    fun filterAddressesByLocation(addresses: List<AddressModel>, cityId: Int, cityCityId: Int): List<AddressModel> {
        // An address is kept only when both ids of its city match the location; addresses with no
        // city are dropped.
        return addresses.filter { it.city?.id == cityId && it.city?.cityId == cityCityId }
    }

    fun addAddressClicked() {
        viewState.editAddress(null, main.getCurrentLocation()!!)
    }

    fun editAddress(addressModel: AddressVM) {
        val location = main.getCurrentLocation()!!
        // If the id is not in the last loaded list, nothing is opened.
        val address = addressesLocal.findLast { it.id == addressModel.addressId }
        address?.let {
            viewState.editAddress(it, location)
        }
    }

    fun removeAddress(addressModel: AddressVM) {
        launchUI {
            val result = GlobalScope.async {
                // Any exception from the delete becomes a Failure instead of escaping the
                // coroutine; on success the whole list is reloaded.
                Result.of<_, Exception> {
                    userRepository.deleteAddress(addressModel.addressId)
                }
            }.await()

            when (result) {
                is Result.Success -> {
                    loadAddresses()
                }
                is Result.Failure -> {
                    viewState.showMessage(result.error)
                }
            }
        }
    }

    fun onAddressClicked(addressVM: AddressVM?) {
        setSelectedAddress(addressVM)
    }

    private fun setSelectedAddress(addressVM: AddressVM?) {
        // Only one list item stays marked; a null argument clears the selection.
        localAddresses.forEach { it.selected = false }
        addressVM?.selected = true

        viewState.showAddresses(localAddresses)

        // A null view model, or an id missing from the map, passes null on, so the view is told
        // that nothing is selected.
        setSelectedAddress(addressVM?.run { addressesOriginal[addressId] })
    }

    private fun setSelectedAddress(addressModel: AddressModel?) {
        selectedAddress = addressModel
        addressModel?.selected = true
        viewState.notifyAddressSelection(addressModel)
    }


    fun setDeliveryInfo(deliveryInfo: DeliveryInfo, basketPrice: Float) {
        this.deliveryInfo = deliveryInfo

        if (!deliveryInfo.deliveryNotAvailable) {
            viewState.showDelivetyInfo(deliveryInfo)
        } else {
            // A missing minimum cost is shown as 0.
            viewState.showMinPriceAlert(deliveryInfo.minCost ?: 0f)
            metric.errorMinimumOrderPrinted()
        }
    }


}
