/*
 * Screen contract for the pickup step, driven by PickupPresenter: show the list, place the points
 * on the map, mark the selected point on the map and report the selection.
 */
package com.briritia.farfor.mvp.checkout.fragments.pickup

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.models.PickupPointModel

interface PickupView: MvpView {

    /**
     * AddToEndSingleStrategy keeps only the newest call of each method for replay.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPickupPoints(list: List<PickupPointModel>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setPickupToMap(list: List<PickupPointModel>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSelectedPointOnMap(point: PickupPointModel)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onPickupSelected(pickupPointModel: PickupPointModel)

}
