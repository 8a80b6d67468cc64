/*
 * Binds AddressDialogBase's presenter for Moxy through a single LOCAL presenter field named
 * "presenter" with no tag. Its instance comes from the dialog's providePresenter and is stored in
 * the dialog's presenter property.
 */
package com.briritia.farfor.fragments.addressDialog

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

// Moxy finds this binder by its class name
open class `AddressDialogBase$$PresentersBinder` : PresenterBinder<AddressDialogBase>() {

    override fun getPresenterFields(): MutableList<PresenterField<AddressDialogBase>> {
        val fields = ArrayList<PresenterField<AddressDialogBase>>(1)
        fields.add(presenterBinder())
        return fields
    }

    open inner class presenterBinder :
            PresenterField<AddressDialogBase>("presenter", PresenterType.LOCAL, null, AddressEditDialogPresenter::class.java) {

        override fun bind(target: AddressDialogBase, presenter: MvpPresenter<*>) {
            // The cast holds because the field is declared with AddressEditDialogPresenter as its
            // presenter class.
            target.presenter = presenter as AddressEditDialogPresenter
        }

        override fun providePresenter(target: AddressDialogBase): MvpPresenter<*> {
            // Building the presenter is delegated to the dialog, which reads it from the fragment
            // arguments.
            return target.providePresenter()
        }
    }

}
