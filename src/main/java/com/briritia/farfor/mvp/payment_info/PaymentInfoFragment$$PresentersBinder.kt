/*
 * Tells the Moxy binder how to fill PaymentInfoFragment's presenter field: one LOCAL field named
 * "presenter", created as a new PaymentInfoPresenter.
 */
package com.briritia.farfor.mvp.payment_info

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `PaymentInfoFragment$$PresentersBinder`  : PresenterBinder<PaymentInfoFragment>() {

    inner class presenterBinder : PresenterField<PaymentInfoFragment>("presenter", PresenterType.LOCAL, null, PaymentInfoPresenter::class.java) {

        /**
         * Throws ClassCastException if the presenter handed in is not a PaymentInfoPresenter.
         */
        override fun bind(fragment: PaymentInfoFragment, presenter: MvpPresenter<*>) { fragment.let { it.presenter = presenter as PaymentInfoPresenter }}

        override fun providePresenter(fragment: PaymentInfoFragment): MvpPresenter<*> { return  PaymentInfoPresenter() }
    }

    /**
     * Returns a new single-entry list on each call.
     */
    override fun getPresenterFields(): List<PresenterField<PaymentInfoFragment>> { return mutableListOf<PresenterField<PaymentInfoFragment>>(presenterBinder()) }
}
