/*
 * Lets the MVP framework find ToolbarFragment's single presenter field: it reports one field of
 * LOCAL type, creates the presenter through the fragment's providePresenter, and assigns it back
 * to the fragment's presenter property.
 */
package com.briritia.farfor.mvp.toolbar

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `ToolbarFragment$$PresentersBinder` : PresenterBinder<ToolbarFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<ToolbarFragment>> {
        val list = ArrayList<PresenterField<ToolbarFragment>>(1)
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder : PresenterField<ToolbarFragment>(
            "presenter", PresenterType.LOCAL, null,
            ToolbarPresenter::class.java) {

        override fun bind(target: ToolbarFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the field is declared with ToolbarPresenter as its presenter
            // class.
            target.presenter = presenter as ToolbarPresenter
        }

        override fun providePresenter(delegated: ToolbarFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
}
