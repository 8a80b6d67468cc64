/*
 * Gives the Moxy framework a new PaymentInfoView$$State on every getViewState call; that state
 * then queues view commands and forwards them to views.
 */
package com.briritia.farfor.mvp.payment_info

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `PaymentInfoPresenter$$ViewStateProvider`: ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `PaymentInfoView$$State`()
    }

}
