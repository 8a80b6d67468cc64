/*
 * Lists the commands the toolbar presenter sends to its view. Each keeps only its latest call in
 * the view state, so a reattached view gets the last bar model and chat flag.
 */
package com.briritia.farfor.mvp.toolbar

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.briritia.farfor.models.ApplicationBarModel

interface ToolbarView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupApplicationBar(applicationBarModel: ApplicationBarModel)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setChatEnabled(enabled: Boolean)
}
