/*
 * Tells Moxy which presenter field LocationFragment holds and how to fill it: one local presenter
 * named presenter, created by the fragment's providePresenter and assigned to its presenter field.
 */
package com.briritia.farfor.mvp.location

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `LocationFragment$$PresentersBinder` : PresenterBinder<LocationFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<LocationFragment>> {
        val presenters = ArrayList<PresenterField<LocationFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<LocationFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            LocationPresenter::class.java
    ) {

        override fun bind(target: LocationFragment?, presenter: MvpPresenter<*>?) {
            // Both target and presenter are forced, so Moxy must supply a LocationFragment and a
            // LocationPresenter.
            target!!.presenter = presenter as LocationPresenter
        }

        override fun providePresenter(delegated: LocationFragment?): MvpPresenter<*> = delegated!!.providePresenter()
    }

}
