/*
 * Declares the commands a presenter can send to the categories menu screen. Each command carries a
 * Moxy strategy that decides whether it is kept and replayed to a view that attaches later.
 */
package com.briritia.farfor.mvp.categoriesMenuFragment

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.models.BannerModel
import com.briritia.farfor.models.Category
import com.briritia.farfor.mvp.IBaseMvpFragment

@StateStrategyType(AddToEndSingleStrategy::class)
interface CategroiesMenuView : IBaseMvpFragment {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showCategoriesMenu(list: List<Category>)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBanners(showDeliveryInfoBanner: Boolean, banners: List<BannerModel>)
    @StateStrategyType(SkipStrategy::class)
    fun openPizzaBuilder()
    /**
     * This method has no annotation of its own, so the interface-level AddToEndSingleStrategy
     * applies and only the latest show value is replayed.
     */
    fun showLoadingBannersProgressBar(show: Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openWokBuilder()
}
