/*
 * Lets the MVP library find and fill the fragment's presenter field. getPresenterFields returns
 * exactly one PresenterField for presnter, marked LOCAL, with no tag and typed
 * PromotionDetailsPresenter.
 */
package com.briritia.farfor.mvp.promoton_details

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `PromotionDetailsFragment$$PresentersBinder` : PresenterBinder<PromotionDetailsFragment>() {
    override fun getPresenterFields(): List<PresenterField<PromotionDetailsFragment>> {
        val list = ArrayList<PresenterField<PromotionDetailsFragment>>(1)
        list.add(presnterBinder())
        return list
    }


    /**
     * providePresenter uses the fragment's own factory method, and bind casts the resulting
     * instance back to PromotionDetailsPresenter and stores it in presnter.
     */
    inner class presnterBinder() : PresenterField<PromotionDetailsFragment>("presnter", PresenterType.LOCAL, null, PromotionDetailsPresenter::class.java) {
        override fun bind(target: PromotionDetailsFragment, presenter: MvpPresenter<*>) {
            target.presnter = presenter as PromotionDetailsPresenter
        }

        override fun providePresenter(delegateTarget: PromotionDetailsFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }

}
