/*
 * Tells the MVP library how to fill OrderMessageFragment's presenter field: the one PresenterField
 * returned here builds the presenter through the fragment's own factory, and bind writes the
 * instance back into the fragment.
 */
package com.briritia.farfor.mvp.checkout.fragments.addtitionalOrderMessage

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `OrderMessageFragment$$PresentersBinder` : PresenterBinder<OrderMessageFragment>() {


    override fun getPresenterFields(): MutableList<PresenterField<OrderMessageFragment>> {
        val presenters = ArrayList<PresenterField<OrderMessageFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * Matched by the field name "presenter"; LOCAL with a null tag ties the presenter to this
     * fragment rather than sharing it.
     */
    inner class presenterBinder : PresenterField<OrderMessageFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            OrderMessagePresenter::class.java
    ) {
        override fun bind(target: OrderMessageFragment, presenter: MvpPresenter<*>) {
            // The unchecked cast throws ClassCastException if the library passes any other
            // presenter type.
            target.presenter = presenter as OrderMessagePresenter
        }

        override fun providePresenter(target: OrderMessageFragment): MvpPresenter<*> {
            return target.providePresenter()
        }

    }

}
