/*
 * Tells the Moxy MVP library how to fill the fragment's single presenter field. getPresenterFields
 * returns one entry for the field named presenter, which is local in type and has no tag.
 */
package com.briritia.farfor.mvp.myPromotionalCodes

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

open class `MyPromotionalCodesFragment$$PresentersBinder` : PresenterBinder<MyPromotionalCodesFragment>() {
  override fun getPresenterFields(): List<PresenterField<MyPromotionalCodesFragment>> {
    val presenterFields = ArrayList<PresenterField<MyPromotionalCodesFragment>>(1)
    presenterFields.add(presenterBinder())
    return presenterFields
  }

  /**
   * providePresenter hands creation to the fragment's own factory method, and bind casts the
   * result back before assigning it, so both must use the same presenter type.
   */
  open inner class presenterBinder : PresenterField<MyPromotionalCodesFragment>("presenter", PresenterType.LOCAL, null, MyPromotionalCodesPresenter::class.java) {
    override fun bind(target: MyPromotionalCodesFragment, presenter: MvpPresenter<*>) {
      target.presenter = presenter as MyPromotionalCodesPresenter
    }

    override fun providePresenter(delegated: MyPromotionalCodesFragment): MvpPresenter<*> {
      return delegated.providePresenter()
    }
  }
}
