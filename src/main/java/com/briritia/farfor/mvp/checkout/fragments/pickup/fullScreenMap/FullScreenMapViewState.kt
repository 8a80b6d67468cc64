/*
 * Sits between the presenter and the fragment. Each method wraps its argument in a command, lets
 * mViewCommands store it by its strategy, and forwards the call to every attached view. If no view
 * is attached, the stored command is replayed when one attaches.
 */
package com.briritia.farfor.mvp.checkout.fragments.pickup.fullScreenMap

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.briritia.farfor.models.PickupPointModel
import com.google.android.gms.maps.model.CameraPosition

public class `FullScreenMapView$$State` : MvpViewState<FullScreenMapView>(), FullScreenMapView {
    /**
     * Counts as having no view whether mViews is null or empty.
     */
    private fun hasNotView() = mViews == null || mViews.isEmpty()
    override fun setPickupToMap(list:List<PickupPointModel>) {
        val command = SetPickupToMapCommand(list)
        // beforeApply runs before the no-view check, so the command is stored even when no view is
        // attached to receive it.
        mViewCommands.beforeApply(command)
        if (hasNotView()) { return }
        for (view in mViews) { view.setPickupToMap(list) }
        mViewCommands.afterApply(command)
    }
    inner class SetPickupToMapCommand(
    val list:List<PickupPointModel>) : ViewCommand<FullScreenMapView>("setPickupToMap", AddToEndSingleStrategy::class.java) {
        override fun apply(view:FullScreenMapView) { view.setPickupToMap(list) }
    }

    override fun setCamPosioton(camPosition:CameraPosition) {
        val command = SetCamPosiotonCommand(camPosition)
        mViewCommands.beforeApply(command)
        if (hasNotView()) { return }
        for (view in mViews) { view.setCamPosioton(camPosition) }
        mViewCommands.afterApply(command)
    }
    inner class SetCamPosiotonCommand(
    val camPosition:CameraPosition) : ViewCommand<FullScreenMapView>("setCamPosioton", AddToEndSingleStrategy::class.java) {
        override fun apply(view:FullScreenMapView) { view.setCamPosioton(camPosition) }
    }
}
