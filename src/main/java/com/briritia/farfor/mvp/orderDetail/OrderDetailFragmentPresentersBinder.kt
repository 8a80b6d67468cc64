/*
 * Tells the Moxy framework how to fill OrderDetailFragment's presenter field. The single LOCAL
 * field is created through the fragment's providePresenter and assigned in bind.
 */
package com.briritia.farfor.mvp.orderDetail

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

@Suppress("DEPRECATION")
class `OrderDetailFragment$$PresentersBinder` : PresenterBinder<OrderDetailFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<OrderDetailFragment>> {
        return mutableListOf(presenterBinder())
    }

    inner class presenterBinder : PresenterField<OrderDetailFragment>("presenter", PresenterType.LOCAL, null, OrderDetilPresenter::class.java) {
        override fun bind(target: OrderDetailFragment?, presenter: MvpPresenter<*>?) {
            // The cast throws if a presenter of another type is passed in.
            target?.presenter = presenter as OrderDetilPresenter
        }

        override fun providePresenter(delegated: OrderDetailFragment?): MvpPresenter<*> {
            return delegated!!.providePresenter()
        }
    }

}
