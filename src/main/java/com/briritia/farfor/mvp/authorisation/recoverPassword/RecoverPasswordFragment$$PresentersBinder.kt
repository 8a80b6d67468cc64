/*
 * Tells Moxy how to fill the fragment's presenter field. The returned list holds one
 * PresenterField, tagged "presenter", of type LOCAL and with no id, for RecoverPasswordPresenter.
 * Moxy creates the presenter through providePresenter and then assigns it through bind.
 */
package com.briritia.farfor.mvp.authorisation.recoverPassword

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder

class `RecoverPasswordFragment$$PresentersBinder` : PresenterBinder<RecoverPasswordFragment>() {

    override public fun getPresenterFields(): kotlin.collections.MutableList<com.arellomobile.mvp.presenter.PresenterField<RecoverPasswordFragment>> {
        return object : java.util.ArrayList<com.arellomobile.mvp.presenter.PresenterField<RecoverPasswordFragment>>(1) { init { add(presenterBinder()); } }
    }

    inner class presenterBinder : com.arellomobile.mvp.presenter.PresenterField<RecoverPasswordFragment>(
            "presenter", /* tag */
            com.arellomobile.mvp.presenter.PresenterType.LOCAL, /* presenterType */
            null, /* presenterId */
            com.briritia.farfor.mvp.authorisation.recoverPassword.RecoverPasswordPresenter::class.java /* presenterClass */
    ) {

        public override fun bind(delegated: RecoverPasswordFragment, presenter: MvpPresenter<*>) {
            // The cast depends on Moxy passing the presenter built for this field; any other type
            // throws ClassCastException.
            delegated.presenter = presenter as RecoverPasswordPresenter
        }

        public override fun providePresenter(delegated: RecoverPasswordFragment): MvpPresenter<*> {
            // Creation is handed to the fragment's @ProvidePresenter method, so the phone and code
            // arguments reach the presenter's constructor.
            return delegated.providePresenter()
        }
    }
}
