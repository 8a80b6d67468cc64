/*
 * Authorisation screen opened from the basket. Its bundle adds the checkout first-step data to the
 * base arguments, and its presenter is built with that data so that exit continues to checkout.
 */
package com.briritia.farfor.mvp.authorisation

import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.mvp.checkout.model.FirstStepDataModel

import me.pelmetia.extension.applicationTab

class BasketAuthorisationFragment : AuthorizationFragment() {
    companion object {
        // Bundle key of the checkout first step data
        var FIRST_STEP = "FIRST_STEP_DATA_MODEL"
            private set

        /**
         * Passes null and true to the base builder, then stores the model under FIRST_STEP, where
         * getFirstStepDataModel reads it back.
         */
        fun buildBundle(firstStepDataModel: FirstStepDataModel): Bundle =
                AuthorizationFragment.buildBundle(null, true).apply {
                    putParcelable(FIRST_STEP, firstStepDataModel)
                }
    }

    @InjectPresenter
    override lateinit var presenter: AuthorizationPresenter

    @ProvidePresenter
    override fun providePresenter(): AuthorizationPresenter {
        // Throws if router is null or if the arguments lack the first-step model. A null phone is
        // passed on as an empty string.
        return BasketAuthorisationPresenter(
                getFirstStepDataModel(),
                mode,
                phone ?: "",
                router!!,
                shouldExit,
                applicationTab
        )
    }

    fun getFirstStepDataModel(): FirstStepDataModel =
            arguments!!.getParcelable<FirstStepDataModel>(FIRST_STEP)!!

}
