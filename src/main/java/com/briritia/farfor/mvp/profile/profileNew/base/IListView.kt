/*
 * Declares the commands a list screen accepts. Each one uses AddToEndSingleStrategy, so the view
 * state keeps only the latest call of each command and replays it when a view reattaches.
 */
package com.briritia.farfor.mvp.profile.profileNew.base

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.mvp.IBaseMvpFragment

interface IListView<T : Any?> : IBaseMvpFragment {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun insertData(list: List<T>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setTitle(title: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPlaceholder(show: Boolean)
}
