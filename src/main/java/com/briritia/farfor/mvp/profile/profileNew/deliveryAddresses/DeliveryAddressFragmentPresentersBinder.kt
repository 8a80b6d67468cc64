/*
 * Moxy binder for DeliveryAddressFragment. It exposes one LOCAL presenter field with no tag, named
 * "presenter". Moxy gets the presenter instance from the fragment's own providePresenter and then
 * assigns it back into the fragment's lateinit field.
 */
package com.briritia.farfor.mvp.profile.profileNew.deliveryAddresses

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class DeliveryAddressFragmentPresentersBinder : PresenterBinder<DeliveryAddressFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<DeliveryAddressFragment>> {
        val presenterFields = ArrayList<PresenterField<DeliveryAddressFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<DeliveryAddressFragment>(
            "presenter", PresenterType.LOCAL, null, AddressesPresenter::class.java) {

        override fun bind(delegated: DeliveryAddressFragment, presenter: MvpPresenter<*>) {
            // The unchecked cast holds because this field only ever provides an
            // AddressesPresenter.
            delegated.presenter = presenter as AddressesPresenter
        }

        /**
         * Goes through the fragment, so the presenter is built with that fragment's router.
         */
        override fun providePresenter(delegated: DeliveryAddressFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
}
