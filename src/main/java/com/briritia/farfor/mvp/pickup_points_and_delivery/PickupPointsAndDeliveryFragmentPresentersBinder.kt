/*
 * Tells Moxy how to fill the fragment's presenter property: one local presenter field, created
 * through the fragment's own providePresenter and then assigned back to it.
 */
package com.briritia.farfor.mvp.pickup_points_and_delivery

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `PickupPointsAndDeliveryFragment$$PresentersBinder` : PresenterBinder<PickupPointsAndDeliveryFragment>() {

    override fun getPresenterFields(): List<PresenterField<PickupPointsAndDeliveryFragment>> {
        val presenters = ArrayList<PresenterField<PickupPointsAndDeliveryFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * Declares a local presenter named "presenter" with no explicit id; bind casts whatever
     * instance Moxy supplies, so it must be a PuckupPointsAndDeliveryPresenter.
     */
    inner class presenterBinder : PresenterField<PickupPointsAndDeliveryFragment>(
            "presenter", PresenterType.LOCAL, null, PuckupPointsAndDeliveryPresenter::class.java) {

        override fun bind(target: PickupPointsAndDeliveryFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as PuckupPointsAndDeliveryPresenter
        }

        override fun providePresenter(delegateTarget: PickupPointsAndDeliveryFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }

}
