/*
 * Lists the two commands the presenter sends to the map screen. With AddToEndSingleStrategy, only
 * the latest call of each command stays in the queue, and it is replayed to any view that attaches
 * later.
 */
package com.briritia.farfor.mvp.checkout.fragments.pickup.fullScreenMap

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.models.PickupPointModel
import com.google.android.gms.maps.model.CameraPosition

public interface FullScreenMapView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    public abstract fun setPickupToMap(list:List<PickupPointModel>)
    @StateStrategyType(AddToEndSingleStrategy::class)
    public abstract fun setCamPosioton(camPosition:CameraPosition)
}
