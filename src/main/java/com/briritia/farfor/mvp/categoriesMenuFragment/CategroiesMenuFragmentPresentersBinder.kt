/*
 * Moxy binder for CategroiesMenuFragment with a single local presenter field named "presenter".
 * The presenter is created through the fragment's providePresenter and then assigned back into the
 * fragment's lateinit field by bind.
 */
package com.briritia.farfor.mvp.categoriesMenuFragment

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class CategroiesMenuFragmentPresentersBinder : PresenterBinder<CategroiesMenuFragment>() {
    override fun getPresenterFields() = listOf(presenterBinder())


    inner class presenterBinder : PresenterField<CategroiesMenuFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        CategoriesMenuPresenter::class.java
    ) {
        override fun providePresenter(delegated: CategroiesMenuFragment) = delegated.providePresenter()

        override fun bind(delegated: CategroiesMenuFragment, presenter: MvpPresenter<*>?) {
            // The cast throws a ClassCastException for any other presenter type, and also for
            // null.
            delegated.presenter = presenter as CategoriesMenuPresenter
        }
    }

}
