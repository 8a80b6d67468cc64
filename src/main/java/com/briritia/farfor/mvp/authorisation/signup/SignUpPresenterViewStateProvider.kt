/*
 * Supplies the sign-up view state object, SignUpView$$State, for SignUpPresenter whenever the MVP
 * framework requests one.
 */
package com.briritia.farfor.mvp.authorisation.signup

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SignUpPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SignUpView$$State`()
    }
}
