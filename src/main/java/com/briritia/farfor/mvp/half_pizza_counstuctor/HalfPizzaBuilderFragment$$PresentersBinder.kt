/*
 * Tells the Moxy library how to create and attach this fragment's presenter. The list holds one
 * field entry, which gets a PizzaBuilderPresenter from the fragment's own providePresenter method
 * and writes it into the fragment's presenter property.
 */
package com.briritia.farfor.mvp.half_pizza_counstuctor

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `HalfPizzaBuilderFragment$$PresentersBinder` : PresenterBinder<HalfPizzaBuilderFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<HalfPizzaBuilderFragment>> {
        val presenterFields = ArrayList<PresenterField<HalfPizzaBuilderFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    /**
     * Registered under the field name "presenter" as a LOCAL presenter with a null tag.
     */
    inner class presenterBinder : PresenterField<HalfPizzaBuilderFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        PizzaBuilderPresenter::class.java
    ) {

        override fun bind(fragment: HalfPizzaBuilderFragment, presenter: MvpPresenter<*>) {
            // The cast holds as long as the presenter passed in is the one providePresenter
            // created.
            fragment.presenter = (presenter as PizzaBuilderPresenter)
        }

        override fun providePresenter(fragment: HalfPizzaBuilderFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }
    }
}
