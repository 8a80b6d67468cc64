package com.briritia.farfor.mvp.profile.profileNew.settings

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy locates this provider and the view state class by their generated names.
class `SettingsPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call returns a new view state instance.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SettingsView$$State`()
    }

}
