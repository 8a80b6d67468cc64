/*
 * Tells the MVP library how to fill AddressForDeliveryFragment.presenter: one LOCAL field named
 * "presenter" of type AddressesForDeliveryPresenter, created by the fragment's own
 * providePresenter and assigned back by cast.
 */
package com.briritia.farfor.mvp.checkout.fragments.addressForDeliveryFragment

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `AddressForDeliveryFragment$$PresentersBinder` : PresenterBinder<AddressForDeliveryFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<AddressForDeliveryFragment>> {
        return mutableListOf<PresenterField<AddressForDeliveryFragment>>().apply {
            add(presenterBinder())
        }
    }

    inner class presenterBinder : PresenterField<AddressForDeliveryFragment>("presenter", PresenterType.LOCAL, null, AddressesForDeliveryPresenter::class.java) {
        override fun bind(delegate: AddressForDeliveryFragment?, presenter: MvpPresenter<*>?) {
            // The cast throws if any other presenter type arrives, and the !! throws on a null
            // fragment.
            delegate!!.presenter = presenter as AddressesForDeliveryPresenter
        }

        override fun providePresenter(delegate: AddressForDeliveryFragment?): MvpPresenter<*> {
            return delegate!!.providePresenter()
        }
    }

}
