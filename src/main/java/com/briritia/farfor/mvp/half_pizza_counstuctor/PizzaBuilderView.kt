/*
 * Declares the commands sent to the half pizza builder screen. setPizzas and showProgress use
 * AddToEndSingleStrategy, so the latest call of each is kept for views that attach later. The
 * other three use SkipStrategy and reach only views attached when they are called.
 */
package com.briritia.farfor.mvp.half_pizza_counstuctor

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.mvp.half_pizza_counstuctor.model.PizzaSelection

interface PizzaBuilderView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setPizzas(left: PizzaSelection, right: PizzaSelection)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgress(show: Boolean)
    @StateStrategyType(SkipStrategy::class)
    fun updatePizzaSelection(left: PizzaSelection, right: PizzaSelection, price: Float?, changePosition: Boolean)
    @StateStrategyType(SkipStrategy::class)
    fun showPizzaWasAddedToBasketMessage()
    @StateStrategyType(SkipStrategy::class)
    fun showShakePhonePopup()
}
