/*
 * Adds openPage to the base fragment view contract.
 */
package com.briritia.farfor.mvp.pickup_points_and_delivery

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.mvp.IBaseMvpFragment

interface PickupPointsAndDeliveryView:IBaseMvpFragment {
    /**
     * Delivered once, waiting for a view if none is attached, and never replayed afterwards.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPage(url: String)
}
