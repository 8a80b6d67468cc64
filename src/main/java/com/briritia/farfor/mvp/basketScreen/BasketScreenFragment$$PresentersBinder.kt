/*
 * Tells the MVP framework how to create and attach the basket screen's single presenter. The
 * framework reads the list from getPresenterFields, builds the presenter through providePresenter,
 * then hands it to bind, which stores it on the fragment.
 */
package com.briritia.farfor.mvp.basketScreen

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `BasketScreenFragment$$PresentersBinder` : PresenterBinder<BasketScreenFragment>() {

    inner class presenterBinder : PresenterField<BasketScreenFragment>("presenter", PresenterType.LOCAL, null, BasketScreenPresenter::class.java) {

        public override fun bind(target: BasketScreenFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter builds a BasketScreenPresenter for this
            // field.
            target.presenter = presenter as BasketScreenPresenter
        }

        public override fun providePresenter(delegateTarget: BasketScreenFragment): MvpPresenter<*> {
            // Delegates to the fragment's factory, so the router the fragment holds is passed to
            // the presenter.
            return delegateTarget.providePresnter()
        }
    }

    public override fun getPresenterFields(): List<PresenterField<BasketScreenFragment>> {
        val presenters = ArrayList<PresenterField<BasketScreenFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }
}
