/*
 * Tells Moxy that CheckCodeFragment has one presenter field, named presenter, of LOCAL type and
 * class CheckCodePresenter. Moxy gets the instance from providePresenter here, which defers to the
 * fragment's own providePresenter, and then calls bind to store it in the fragment's lateinit
 * field.
 */
package com.briritia.farfor.mvp.authorisation.checkCode

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `CheckCodeFragment$$PresentersBinder`: PresenterBinder<CheckCodeFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<CheckCodeFragment>>  =
        ArrayList<PresenterField<CheckCodeFragment>>(1).apply { add(presenterBinder()) }
    inner class presenterBinder() : PresenterField<CheckCodeFragment>("presenter", PresenterType.LOCAL, null, CheckCodePresenter::class.java){
        override fun bind(fragment: CheckCodeFragment?, presenter: MvpPresenter<*>?) {
            // The cast matches the CheckCodePresenter class declared for this field.
            fragment!!.presenter = presenter as CheckCodePresenter
        }
        override fun providePresenter(fragment: CheckCodeFragment?): MvpPresenter<*>{
            return fragment?.providePresenter()!!
        }
    }
}
