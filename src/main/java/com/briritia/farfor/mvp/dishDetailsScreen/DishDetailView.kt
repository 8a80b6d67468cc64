/*
 * Declares what the dish details screen can be told to show: the dish, its variants, drink volume
 * choices and components, on top of the base fragment calls.
 */
package com.briritia.farfor.mvp.dishDetailsScreen

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.models.DishComponentSchema
import com.briritia.farfor.models.DishModel
import com.briritia.farfor.models.ModificationModel
import com.briritia.farfor.mvp.IBaseMvpFragment

interface DishDetailView : IBaseMvpFragment {
    /**
     * All four methods use AddToEndSingleStrategy, so a view that reattaches gets only the latest
     * call of each kind replayed.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDetails(dishModel: DishModel)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showVariants(modifications: List<ModificationModel>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDrinkVolumeSelection(modifications: List<ModificationModel>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showComponents(components: List<DishComponentSchema>)
}
