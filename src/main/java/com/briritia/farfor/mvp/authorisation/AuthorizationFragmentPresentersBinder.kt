/*
 * Moxy binder for AuthorizationFragment that reports one local presenter field, "presenter", of
 * type AuthorizationPresenter. The presenter instance is made by the fragment's providePresenter,
 * and bind writes it back into the fragment's field.
 */
package com.briritia.farfor.mvp.authorisation

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import java.util.ArrayList

class `AuthorizationFragment$$PresentersBinder` : PresenterBinder<com.briritia.farfor.mvp.authorisation.AuthorizationFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<AuthorizationFragment>> {
        val presenters = ArrayList<PresenterField<com.briritia.farfor.mvp.authorisation.AuthorizationFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * No tag is given, and PresenterType.LOCAL ties the presenter to this fragment.
     */
    inner class presenterBinder : PresenterField<com.briritia.farfor.mvp.authorisation.AuthorizationFragment>("presenter", PresenterType.LOCAL, null, AuthorizationPresenter::class.java) {

        override fun bind(target: AuthorizationFragment, presenter: MvpPresenter<*>) {
            // The cast fails if Moxy hands over any presenter type other than
            // AuthorizationPresenter.
            target.presenter = presenter as AuthorizationPresenter
        }

        override fun providePresenter(delegated: AuthorizationFragment): MvpPresenter<*> =
            delegated.providePresenter()


    }
}
