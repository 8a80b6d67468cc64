/*
 * Lets Moxy create and inject the fragment's local AuthorizationPresenter: it asks the fragment to
 * build the presenter, then assigns it to the fragment's presenter field.
 */
package com.briritia.farfor.mvp.authorisation

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `BasketAuthorisationFragment$$PresentersBinder` : PresenterBinder<BasketAuthorisationFragment>() {
    override fun getPresenterFields(): List<PresenterField<BasketAuthorisationFragment>> {
        val list = ArrayList<PresenterField<BasketAuthorisationFragment>>(1)
        list.add(presenterBinder())
        return list
    }

    /**
     * Arguments are the field name "presenter", LOCAL type and a null tag. The class argument is
     * AuthorizationPresenter, which is the type bind casts to.
     */
    inner class presenterBinder : PresenterField<BasketAuthorisationFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            AuthorizationPresenter::class.java) {



        override fun bind(fragment: BasketAuthorisationFragment, presenter: MvpPresenter<*>) {
            // The cast succeeds for the BasketAuthorisationPresenter that providePresenter
            // returns, because that class extends AuthorizationPresenter.
            fragment.presenter = presenter as AuthorizationPresenter
        }

        override fun providePresenter(fragment: BasketAuthorisationFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }


    }
}
