/*
 * Tells the MVP library how to fill the fragment's one presenter field. getPresenterFields returns
 * a single LOCAL field named "presenter" for FullScreenMapPresenter, with no tag. The library
 * calls providePresenter, which uses the fragment's @ProvidePresenter method and therefore its
 * arguments, to build the instance, then calls bind to put it into the lateinit field.
 */
package com.briritia.farfor.mvp.checkout.fragments.pickup.fullScreenMap

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `FullScreenMapDilogFragment$$PresentersBinder` : PresenterBinder<FullScreenMapDilogFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<FullScreenMapDilogFragment>> {
        val presenters = ArrayList<PresenterField<FullScreenMapDilogFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<FullScreenMapDilogFragment>(
        "presenter", PresenterType.LOCAL, null, FullScreenMapPresenter::class.java) {
        override fun bind(fullScreenMapDilogFragment: FullScreenMapDilogFragment, presenter: MvpPresenter<*>) {
            // The cast works because providePresenter always creates a FullScreenMapPresenter.
            fullScreenMapDilogFragment.presenter = presenter as FullScreenMapPresenter
        }

        override fun providePresenter(fullScreenMapDilogFragment: FullScreenMapDilogFragment): MvpPresenter<*> {
            return fullScreenMapDilogFragment.providePresenter()
        }
    }
}
