/*
 * Connects the presenter to PromotionsFragment. It declares one local presenter field named
 * "presenter", gets the instance from the fragment's providePresenter and writes it back into the
 * fragment's presenter property.
 */
package com.briritia.farfor.mvp.promotions

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `PromotionsFragment$$PresentersBinder` : PresenterBinder<PromotionsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<PromotionsFragment>> {
        return ArrayList<PresenterField<PromotionsFragment>>(1).apply {
            add(presenterBinder())
        }
    }

    inner class presenterBinder : PresenterField<PromotionsFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        PormotionsPresenter::class.java
    ) {
        /**
         * Throws when given a null fragment or a presenter of another type.
         */
        override fun bind(fragment: PromotionsFragment?, presenter: MvpPresenter<*>?) {
            fragment!!.presenter = presenter as PormotionsPresenter
        }

        override fun providePresenter(fragment: PromotionsFragment?): MvpPresenter<*> {
            return fragment!!.providePresenter()
        }

    }
}
