/*
 * Tells Moxy how to fill the fragment's presenter field. getPresenterFields describes one field,
 * "presenter", as LOCAL with no tag. Moxy obtains the instance through providePresenter, which
 * calls the fragment's own factory, and then hands it to bind.
 */
package com.briritia.farfor.mvp.additionalMenuItems

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `AdditionalMenuFragment$$PresentersBinder` : PresenterBinder<AdditionalMenuFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<AdditionalMenuFragment>> {
        val fields = ArrayList<PresenterField<AdditionalMenuFragment>>(1)
        fields.add(presenterBinder())
        return fields
    }

    inner class presenterBinder : PresenterField<AdditionalMenuFragment>("presenter", PresenterType.LOCAL, null, AdditionalMenuPresenter::class.java) {
        override fun bind(target: AdditionalMenuFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter returns an AdditionalMenuPresenter.
            target.presenter = presenter as AdditionalMenuPresenter
        }

        override fun providePresenter(target: AdditionalMenuFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }
}
