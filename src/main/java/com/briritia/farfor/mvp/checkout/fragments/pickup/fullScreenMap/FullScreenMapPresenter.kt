/*
 * Keeps the pickup points and starting camera it is built with, and sends both to its view state
 * once the fragment reports that the map is ready.
 */
package com.briritia.farfor.mvp.checkout.fragments.pickup.fullScreenMap

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.farfor.models.PickupPointModel
import com.google.android.gms.maps.model.CameraPosition

@InjectViewState
class FullScreenMapPresenter(val list:List<PickupPointModel>,val camPosition:CameraPosition):MvpPresenter<FullScreenMapView>() {


    /**
     * Markers are sent first, then the camera, and the view state keeps both for views that attach
     * later.
     */
    fun onMapReady(){
        viewState.setPickupToMap(list)
        viewState.setCamPosioton(camPosition)
    }
    fun onPickupPointSelected(pickupPointModel: PickupPointModel){

    }


}
