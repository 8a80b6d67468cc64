/*
 * Declares the calls a presenter makes on the menu-of-category screen. Each call is annotated with
 * a Moxy state strategy that decides whether it is kept and replayed to a view that attaches
 * later.
 */
package com.briritia.farfor.mvp.menuOfCategory

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.models.DishModel
import com.briritia.farfor.mvp.IBaseMvpFragment
import com.briritia.farfor.mvp.menuOfCategory.viewModels.FilterViewModel

interface MenuView : IBaseMvpFragment {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showCategoryTitle(title: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showMenu(list: List<DishModel>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFilters(filterModels: List<FilterViewModel>, isNew: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun buildPizzaFromPartsEnabled(enabled:Boolean)

    /**
     * SkipStrategy keeps this call out of the replay queue, so only views attached at call time
     * open the builder.
     */
    @StateStrategyType(SkipStrategy::class)
    fun openPizzaBuilder()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showWokBuilderButton(show: Boolean)
}
