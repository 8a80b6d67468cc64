/*
 * Moxy view state for PickupView. Each view call is wrapped in a command, queued, then forwarded
 * to every attached view, and views that attach later replay the queue. Every command here uses
 * AddToEndSingleStrategy, so only the latest command of each kind is kept.
 */
package com.briritia.farfor.mvp.checkout.fragments.pickup

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.briritia.farfor.models.PickupPointModel

class `PickupView$$State`: MvpViewState<PickupView>(), PickupView {
    private fun hasNotView() = mViews == null || mViews.isEmpty()

    override fun showPickupPoints(list: List<PickupPointModel>) {
        val command = ShowPickupPointsCommand(list)
        // The command is queued before the attached-view check, so with no view attached it is
        // still kept for replay when a view attaches.
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showPickupPoints(list)
        }
        // afterApply runs only when at least one view was attached, because the early return above
        // skips it.
        mViewCommands.afterApply(command)
    }

    override fun setPickupToMap(list: List<PickupPointModel>) {
        val command = SetPickupToMapCommand(list)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setPickupToMap(list)
        }
        mViewCommands.afterApply(command)
    }

    override fun setSelectedPointOnMap(model: PickupPointModel) {
        val command = SetSelectedPointOnMapCommand(model)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setSelectedPointOnMap(model)
        }
        mViewCommands.afterApply(command)
    }

    override fun onPickupSelected(model: PickupPointModel) {
        val command = OnPickupSelectedCommand(model)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.onPickupSelected(model)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each command holds its arguments and a tag naming the view method, and apply repeats that
     * call on a view that attaches later.
     */
    inner class ShowPickupPointsCommand(val list: List<PickupPointModel>): ViewCommand<PickupView>("showPickupPoints", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PickupView) {
            view.showPickupPoints(list)
        }

    }

    inner class SetPickupToMapCommand(val list: List<PickupPointModel>): ViewCommand<PickupView>("setPickupToMap", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PickupView) {
            view.setPickupToMap(list)
        }

    }

    /**
     * Commands keep the model object itself, so a replay sees fields such as isSelect as they are
     * at replay time, not as they were at call time.
     */
    inner class SetSelectedPointOnMapCommand(val point: PickupPointModel): ViewCommand<PickupView>("setSelectedPointOnMap", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PickupView) {
            view.setSelectedPointOnMap(point)
        }

    }

    inner class OnPickupSelectedCommand(val pickupPointModel: PickupPointModel): ViewCommand<PickupView>("onPickupSelected", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PickupView) {
            view.onPickupSelected(pickupPointModel)
        }

    }
}
