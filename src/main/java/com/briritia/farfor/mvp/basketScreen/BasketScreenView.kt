/*
 * Declares the basket screen's view contract for Moxy. Each method is a UI command that a
 * presenter sends, and its StateStrategyType decides whether the view state keeps the command to
 * replay it to a view that attaches later, or drops it.
 */
package com.briritia.farfor.mvp.basketScreen

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.models.BasketCounterModel
import com.briritia.farfor.models.PresentResponce
import com.briritia.farfor.models.basket.BasketItemModel
import com.briritia.farfor.mvp.IBaseMvpFragment
import com.briritia.farfor.mvp.baseViews.IPlaceholderShower
import com.briritia.farfor.mvp.basketScreen.promocodeFragment.PromocodeFragment

interface BasketScreenView : IBaseMvpFragment, IPlaceholderShower {

    /**
     * AddToEndSingleStrategy keeps only the latest call of each such method, so a re-attached view
     * gets each one once, with its newest arguments.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setPromocodeStatus(status: PromocodeFragment.PromocodeStatus, message: String?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setPromocode(promocode: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBasket(list: List<BasketItemModel>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showGifts(presentsResponce: List<PresentResponce>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBasketInforamtion(basketCounterModel: BasketCounterModel)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun countOfPersonsShowError(show: Boolean)

    /**
     * SkipStrategy calls are never stored. They reach only views attached at call time, so item
     * updates and scrolls sent while detached are lost.
     */
    @StateStrategyType(SkipStrategy::class)
    fun updateBasketItem(item: BasketItemModel)

    @StateStrategyType(SkipStrategy::class)
    fun scrollToUnselectedPresent(present: PresentResponce)
}
