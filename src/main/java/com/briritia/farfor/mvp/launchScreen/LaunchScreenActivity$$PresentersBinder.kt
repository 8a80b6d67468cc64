/*
 * Registers the one presenter field of LaunchScreenActivity with Moxy. Moxy asks the inner field
 * object to create the presenter through the activity, then writes the result back into the
 * activity's presenter property.
 */
package com.briritia.farfor.mvp.launchScreen

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

// Binds the injected presenter field of LaunchScreenActivity for Moxy
class `LaunchScreenActivity$$PresentersBinder` : PresenterBinder<LaunchScreenActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<LaunchScreenActivity>> {
        val presenterBinders = ArrayList<PresenterField<LaunchScreenActivity>>(1)
        presenterBinders.add(presenterBinder())
        return presenterBinders
    }

    inner class presenterBinder : PresenterField<LaunchScreenActivity>("presenter", PresenterType.LOCAL, null, LaunchScreenPresenter::class.java) {
        override fun bind(target: LaunchScreenActivity, presenter: MvpPresenter<*>?){
            // The cast throws if Moxy passes any presenter other than LaunchScreenPresenter.
            target.presenter = presenter as LaunchScreenPresenter
        }

        override fun providePresenter(target: LaunchScreenActivity): MvpPresenter<*>{
            return target.providePresenter()
        }

    }
}
