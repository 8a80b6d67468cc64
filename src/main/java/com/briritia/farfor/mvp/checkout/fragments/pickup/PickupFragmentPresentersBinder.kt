/*
 * Tells Moxy which PickupFragment field holds a presenter and how to create and assign it.
 * getPresenterFields returns the single presenter field. Its binder creates the presenter through
 * the fragment's providePresenter and writes it into the lateinit presenter property.
 */
package com.briritia.farfor.mvp.checkout.fragments.pickup

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `PickupFragment$$PresentersBinder` : PresenterBinder<PickupFragment>() {

    /**
     * @return list of presentation fields
     */
    override fun getPresenterFields(): List<PresenterField<PickupFragment>> {
        return arrayListOf<PresenterField<PickupFragment>>().apply {
            add(presenterBinder())
        }
    }

    inner class presenterBinder : PresenterField<PickupFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            PickupPresenter::class.java
    ) {

        override fun bind(target: PickupFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy passing the instance created by providePresenter.
            target.presenter = presenter as PickupPresenter
        }

        override fun providePresenter(delegateIntern: PickupFragment): MvpPresenter<*>
            = delegateIntern.providePresenter()
    }
}
