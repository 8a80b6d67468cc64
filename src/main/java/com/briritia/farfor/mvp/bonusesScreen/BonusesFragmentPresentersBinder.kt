/*
 * Tells Moxy how to fill BonusesFragment's presenter field. getPresenterFields returns a single
 * LOCAL-scoped, untagged field whose providePresenter defers to the fragment's own factory and
 * whose bind assigns the created instance.
 */
package com.briritia.farfor.mvp.bonusesScreen

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `BonusesFragment$$PresentersBinder` : PresenterBinder<BonusesFragment>() {
    inner class presenterBinder : PresenterField<BonusesFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            BonusesPresenter::class.java
    ) {
        override fun bind(target: BonusesFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the instance comes from providePresenter below, which returns
            // a BonusesPresenter.
            target.presenter = presenter as BonusesPresenter
        }

        override fun providePresenter(delegated: BonusesFragment) = delegated.providePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<BonusesFragment>> {
        val presenterFields = ArrayList<PresenterField<BonusesFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }
}
