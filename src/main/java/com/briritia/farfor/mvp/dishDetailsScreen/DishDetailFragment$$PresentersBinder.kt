/*
 * Lets the MVP library manage the fragment's presenter field. A single LOCAL-typed field named
 * "presenter" is listed. The library creates its instance by calling the fragment's
 * providePresenter, then bind casts that instance and stores it in the fragment's field.
 */
package com.briritia.farfor.mvp.dishDetailsScreen

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `DishDetailFragment$$PresentersBinder` : PresenterBinder<DishDetailFragment>() {
    inner class presenterBinder : PresenterField<DishDetailFragment>("presenter", PresenterType.LOCAL, null, DishDetailPresenter::class.java) {
        override fun bind(target: DishDetailFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as DishDetailPresenter
        }

        override fun providePresenter(target: DishDetailFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<DishDetailFragment>> {
        // Capacity one matches the single presenter field the fragment declares.
        val list = java.util.ArrayList<PresenterField<DishDetailFragment>>(1)
        list.add(presenterBinder())
        return list
    }
}
