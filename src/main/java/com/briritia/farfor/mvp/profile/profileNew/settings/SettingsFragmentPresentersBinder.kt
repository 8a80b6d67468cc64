/*
 * Tells Moxy how to fill SettingsFragment's presenter. getPresenterFields returns one local
 * PresenterField. Its providePresenter calls the fragment's own factory, and its bind casts the
 * created instance and stores it in the fragment's presenter property.
 */
package com.briritia.farfor.mvp.profile.profileNew.settings

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

// Moxy resolves this binder by its class name
class `SettingsFragment$$PresentersBinder` : PresenterBinder<SettingsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<SettingsFragment>> {
        val presenters = ArrayList<PresenterField<SettingsFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder() : PresenterField<SettingsFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        SettingsPresenter::class.java
    ) {
        override fun bind(target: SettingsFragment, presenter: MvpPresenter<*>) {
            // The cast throws a ClassCastException if any presenter other than a SettingsPresenter
            // is passed in.
            target.presenter = presenter as SettingsPresenter
        }

        override fun providePresenter(target: SettingsFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }
}
