/*
 * Binds CheckoutFragment's presenter field for Moxy. Its single LOCAL field entry gets the
 * presenter from the fragment's providePresenter and assigns it back to the field.
 */
package com.briritia.farfor.mvp.checkout

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class CheckoutFragmentPresentersBinder : PresenterBinder<CheckoutFragment>(){

    inner class presenterBinder : PresenterField<CheckoutFragment>("presenter", PresenterType.LOCAL, null, CheckoutPresenter::class.java) {
        
        override fun bind(target: CheckoutFragment, presenter: MvpPresenter<*>) {
                // The cast fails if any other presenter type is passed in.
                target.presenter = presenter as CheckoutPresenter
        }
        
        override fun providePresenter(delegated: CheckoutFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<CheckoutFragment>> {
        val list = ArrayList<PresenterField<CheckoutFragment>>(1)
        list.add(presenterBinder()) 
        return list
    }
    
}
