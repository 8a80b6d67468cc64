/*
 * Drives the pickup step. It loads points through PickupInteractor, keeps them in pickupPoints and
 * pushes them to the list and the map through the view state, then selects the first point after a
 * successful load. Selection always goes through onPickupPointSelected, which clears every flag in
 * pickupPoints before marking the chosen point. The caller of loadPickups learns the outcome only
 * through its OnReady callback.
 */
package com.briritia.farfor.mvp.checkout.fragments.pickup

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.farfor.models.PickupPointModel
import com.briritia.farfor.mvp.checkout.fragments.pickup.model.OnReady
import com.briritia.farfor.mvp.checkout.fragments.pickup.model.PickupStatus
import com.github.kittinunf.result.Result
import pelmetia.errors.showMessage
import kotlinx.coroutines.Job
import me.pelmetia.extension.launchUI

@InjectViewState
class PickupPresenter: MvpPresenter<PickupView>() {

    var loadPickupsJob: Job? = null

    var pickupPoints = arrayListOf<PickupPointModel>()

    val interactor: PickupInteractor = PickupInteractor()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
    }

    fun loadPickups(callBackK: (OnReady) -> Unit) {
        // Cancelling the previous load means only the latest request can update the list and call
        // its callback.
        loadPickupsJob?.cancel()

        loadPickupsJob = launchUI {
            val result = interactor.getPickupPoints().await()
            when (result) {
                is Result.Success -> {

                    val value = result.value
                    pickupPoints.clear()
                    pickupPoints.addAll(value)
                    // The same ArrayList instance goes to the view state, so a queued command sees
                    // later changes to pickupPoints.
                    viewState.showPickupPoints(pickupPoints)
                    viewState.setPickupToMap(value)

                    //если есть точка - сразу выбрать первую
                    value.firstOrNull()?.let { setSelection(it) }

                    if (value.isEmpty())
                        // An empty but successful result reports NO_PICKUP_POINTS rather than an
                        // error, and nothing is selected.
                        callBackK(OnReady(PickupStatus.NO_PICKUP_POINTS, null))
                    else
                        callBackK(OnReady(PickupStatus.SUCCESS, null))
                }
                is Result.Failure -> {
                    val error = result.error
                    viewState.showMessage(error) { text, doCancellation ->
                        callBackK(OnReady(PickupStatus.ERROR_ON_GET_PICKUP_POINTS, text, doCancellation))
                    }
                }
            }
        }
    }

    private fun setSelection(pickupPointModel: PickupPointModel) {
        onPickupPointSelected(pickupPointModel)
    }

    fun onMapReady() {
        // Resends whatever points are stored, so a map that gets ready after a load still receives
        // them. Before any load, this sends an empty list.
        viewState.setPickupToMap(pickupPoints)
    }

    fun onPickupPointSelected(pickupPointModel: PickupPointModel) {
        pickupPoints.map {
            it.isSelect = false
        }
        pickupPointModel.isSelect = true
        viewState.showPickupPoints(pickupPoints)
        viewState.setSelectedPointOnMap(pickupPointModel)
        viewState.onPickupSelected(pickupPointModel)
    }
}
