/*
 * Declares the commands a wok-builder screen accepts, each with a Moxy replay strategy: by default
 * only the latest call per method is kept and replayed when a view attaches.
 */
package com.briritia.farfor.mvp.wok

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.mvp.wok.model.CategoriesSet
import com.briritia.farfor.mvp.wok.model.CompositionInfo

@StateStrategyType(AddToEndSingleStrategy::class)
interface WokBuilderView: MvpView {
    fun setCategories(categoriesSet: CategoriesSet)
    fun setCompositionInfo(compositionInfo: CompositionInfo?)
    fun showProgressBar(show: Boolean)
    /**
     * These two are one-shot messages, not kept for replay once a view has received them.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showProductAddedToBasketMessage()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showProductQuantityWasChanged()
    fun showCombinationNotFoundError(show: Boolean)
}
