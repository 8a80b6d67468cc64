/*
 * Supplies Moxy with the view state for CategoriesMenuPresenter; each getViewState call returns a
 * new CategroiesMenuView$$State.
 */
package com.briritia.farfor.mvp.categoriesMenuFragment

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `CategoriesMenuPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CategroiesMenuView$$State`()
    }
}
