/*
 * Lets Moxy manage SignUpFragment's presenter: it reports one presenter field, has the fragment's
 * providePresenter build the instance, and assigns that instance back into the fragment's
 * presenter property.
 */
package com.briritia.farfor.mvp.authorisation.signup

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

// Moxy finds this binder by the "$$PresentersBinder" class name suffix
class `SignUpFragment$$PresentersBinder` : PresenterBinder<SignUpFragment>(){
    public override fun getPresenterFields(): List<PresenterField<SignUpFragment>> {
        val presenterFields = ArrayList<PresenterField<SignUpFragment>>(1)
        presenterFields.add(presenterBinder())

        return presenterFields
    }

    /**
     * Describes the field named "presenter" as LOCAL with a null tag; bind casts to
     * SignUpPresenter, so a presenter of any other type throws ClassCastException.
     */
    inner class presenterBinder : PresenterField<SignUpFragment>("presenter", PresenterType.LOCAL, null, SignUpPresenter::class.java) {
        public override fun bind(target: SignUpFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SignUpPresenter
        }

        public override fun providePresenter(delegated: SignUpFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
}
