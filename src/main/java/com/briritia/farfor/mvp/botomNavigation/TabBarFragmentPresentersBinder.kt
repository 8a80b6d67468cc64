/*
 * Registers TabBarFragment's one presenter field with Moxy. It creates the presenter through the
 * fragment's createBottomNavigationPresenter and writes it into the fragment's presenter property.
 */
package com.briritia.farfor.mvp.botomNavigation

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `TabBarFragment$$PresentersBinder` : PresenterBinder<TabBarFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<TabBarFragment>> {
        val presenters: MutableList<PresenterField<TabBarFragment>> = ArrayList(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * Declared as LOCAL with no tag. bind casts the instance, so it must be a
     * BottomNavigationPresenter.
     */
    inner class presenterBinder : PresenterField<TabBarFragment>("presenter", PresenterType.LOCAL, null, BottomNavigationPresenter::class.java) {

        override fun bind(target: TabBarFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as BottomNavigationPresenter
        }

        override fun providePresenter(delegated: TabBarFragment): MvpPresenter<*> {
            return delegated.createBottomNavigationPresenter()
        }
    }
}
