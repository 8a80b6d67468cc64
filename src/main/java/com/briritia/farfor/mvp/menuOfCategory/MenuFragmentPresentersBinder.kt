/*
 * Tells the MVP library how to fill MenuFragment's presenter field. It declares one LOCAL field
 * with no tag. The presenter instance comes from MenuFragment.providePresenter and is cast back to
 * MenuPresenter when bound.
 */
package com.briritia.farfor.mvp.menuOfCategory

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `MenuFragment$$PresentersBinder` : PresenterBinder<MenuFragment>() {

    inner class presenterBinder : PresenterField<MenuFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        MenuPresenter::class.java
    ) {
        override fun bind(fragment: MenuFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if the instance is not a MenuPresenter.
            fragment.presenter = presenter as MenuPresenter
        }

        override fun providePresenter(fragment: MenuFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<MenuFragment>> {
        // Capacity 1 matches the single presenter field.
        val result = ArrayList<PresenterField<MenuFragment>>(1)
        result.add(presenterBinder())
        return result
    }
}
