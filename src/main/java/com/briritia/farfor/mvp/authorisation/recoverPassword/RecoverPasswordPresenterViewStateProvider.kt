/*
 * Gives the presenter its view state by building a new RecoverPasswordView$$State on each call.
 * That object queues and forwards the view commands.
 */
package com.briritia.farfor.mvp.authorisation.recoverPassword

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `RecoverPasswordPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `RecoverPasswordView$$State`()
}
