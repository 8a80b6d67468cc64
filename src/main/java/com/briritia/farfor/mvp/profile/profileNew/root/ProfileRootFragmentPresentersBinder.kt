/*
 * Tells the MVP library about the fragment's single presenter field. providePresenter delegates to
 * the fragment's providePresenter, so the instance is built with the fragment's router. bind
 * stores the resulting instance in fragment.presenter.
 */
package com.briritia.farfor.mvp.profile.profileNew.root

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ProfileRootFragment$$PresentersBinder` : PresenterBinder<ProfileRootFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<ProfileRootFragment>> {
        val presenters = mutableListOf<PresenterField<ProfileRootFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder :
        PresenterField<ProfileRootFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            ProfileRootPresenter::class.java
        ) {
        override fun bind(target: ProfileRootFragment?, presenter: MvpPresenter<*>?) {
            // The cast holds only for ProfileRootPresenter instances, the class declared for this
            // field.
            target!!.presenter = presenter as ProfileRootPresenter
        }

        override fun providePresenter(delegated: ProfileRootFragment): MvpPresenter<*>? {
            return delegated.providePresenter()
        }
    }
}
