/*
 * Moxy binder that declares the fragment's single presenter field, creates the presenter through
 * the fragment's provider method and assigns it back to the fragment.
 */
package com.briritia.farfor.mvp.orders

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `MyOrdersFragment$$PresentersBinder` : PresenterBinder<MyOrdersFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<MyOrdersFragment>> {
        val presenterFields: MutableList<PresenterField<MyOrdersFragment>> = ArrayList(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    /**
     * Declares a local presenter with no tag, of type OrdersListPresenter, bound to the field
     * named presenter.
     */
    inner class presenterBinder : PresenterField<MyOrdersFragment>("presenter", PresenterType.LOCAL, null, OrdersListPresenter::class.java) {
        override fun bind(fragment: MyOrdersFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the fragment's providePresenter always returns an
            // OrdersListPresenter.
            fragment.presenter = presenter as OrdersListPresenter
        }

        override fun providePresenter(fragment: MyOrdersFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }

    }

}
