/*
 * Supplies the presenter's view state by returning a new WokBuilderView$$State each time one is
 * requested.
 */
package com.briritia.farfor.mvp.wok

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `WokBuilderPresenter$$ViewStateProvider` : ViewStateProvider(){
    override fun getViewState(): MvpViewState<out MvpView> {
        return `WokBuilderView$$State`()
    }
}
