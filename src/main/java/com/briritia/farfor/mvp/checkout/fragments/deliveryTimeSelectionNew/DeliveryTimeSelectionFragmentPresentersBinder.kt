/*
 * Tells Moxy how to fill DeliveryTimeSelectionFragment's one presenter field. The field is named
 * "presenter", has LOCAL type and a null tag, and is built as a new
 * DeliveryTimeSelectionPresenter. Moxy calls providePresenter to create the instance and bind to
 * assign it into the fragment's lateinit property.
 */
package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `DeliveryTimeSelectionFragment$$PresentersBinder` : PresenterBinder<DeliveryTimeSelectionFragment>() {
    inner class presenterBinder : PresenterField<DeliveryTimeSelectionFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            DeliveryTimeSelectionPresenter::class.java
    ) {
        override fun bind(fragment: DeliveryTimeSelectionFragment, presenter: MvpPresenter<*>) {
            // This cast is unchecked against the field type, so a presenter of another class
            // throws ClassCastException here.
            fragment.presenter = presenter as DeliveryTimeSelectionPresenter
        }

        override fun providePresenter(fragment: DeliveryTimeSelectionFragment): MvpPresenter<*> {
            return DeliveryTimeSelectionPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<DeliveryTimeSelectionFragment>> {
        // The capacity of 1 matches the single field added below.
        val binders = ArrayList<PresenterField<DeliveryTimeSelectionFragment>>(1)
        binders.add(presenterBinder())
        return binders
    }
}
