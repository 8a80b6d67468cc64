package com.briritia.farfor.mvp.checkout.fragments.paymentMethod

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

/**
 * Links the presenter field of PaymentMethodFragment to its presenter, created through
 * providePresenter.
 */
class `PaymentMethodFragment$$PresentersBinder` : PresenterBinder<PaymentMethodFragment>() {

    override fun getPresenterFields(): List<PresenterField<PaymentMethodFragment>> {
        return arrayListOf<PresenterField<PaymentMethodFragment>>().apply {
            add(presenterBinder())
        }
    }

    inner class presenterBinder : PresenterField<PaymentMethodFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            PaymentMethodPresenter::class.java
    ) {

        override fun bind(target: PaymentMethodFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as PaymentMethodPresenter
        }

        override fun providePresenter(delegateIntern: PaymentMethodFragment): MvpPresenter<*>
            = delegateIntern.providePresenter()
    }
}
