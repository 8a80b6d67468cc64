/*
 * Connects WokBuilderFragment's presenter field to Moxy. It lists a single PresenterField named
 * "presenter", of LOCAL type and with a null tag. providePresenter creates a new
 * WokBuilderPresenter, and bind stores it in the fragment's lateinit field.
 */
package com.briritia.farfor.mvp.wok

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `WokBuilderFragment$$PresentersBinder` : PresenterBinder<WokBuilderFragment>() {
    override fun getPresenterFields(): List<PresenterField<WokBuilderFragment>> {
        return mutableListOf<PresenterField<WokBuilderFragment>>().apply {
            add(presenterBinder())
        }
    }

    inner class presenterBinder : PresenterField<WokBuilderFragment>("presenter", PresenterType.LOCAL, null, WokBuilderPresenter::class.java) {
        override fun bind(delegated: WokBuilderFragment, presenter: MvpPresenter<*>) {
            // The cast holds for presenters made by providePresenter below, which always returns a
            // WokBuilderPresenter.
            delegated.presenter = presenter as WokBuilderPresenter
        }

        override fun providePresenter(delegated: WokBuilderFragment): MvpPresenter<*> {
            return WokBuilderPresenter()
        }
    }
}
