/*
 * Supplies the presenter's view state: each getViewState call returns a new
 * AddressEditDialogView$$State.
 */
package com.briritia.farfor.fragments.addressDialog

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AddressEditDialogPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AddressEditDialogView$$State`()
    }
}
