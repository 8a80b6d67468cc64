/*
 * Authorisation presenter for the basket flow. It keeps the checkout first-step data so it can
 * pass it to the checkout screen when exit is called.
 */
package com.briritia.farfor.mvp.authorisation

import com.arellomobile.mvp.InjectViewState
import com.briritia.farfor.mvp.Screens
import com.briritia.farfor.mvp.checkout.model.FirstStepDataModel
import com.briritia.farfor.utils.metric.ApplicationTab

import ru.terrakok.cicerone.Router

@InjectViewState
open class BasketAuthorisationPresenter(
        val firstStepDataModel: FirstStepDataModel,
        mode: AuthorizationPresenter.Mode,
        phone: String,
        router: Router,
        needExit: Boolean,
        applicationTab: ApplicationTab?
) : AuthorizationPresenter(mode, phone, router, needExit, applicationTab) {

    // After authorisation go back to the basket and continue to checkout
    override fun exit() {
        // backTo runs first, so the checkout screen is pushed on top of the basket rather than on
        // top of the authorisation screen.
        router.backTo(Screens.BasketScreen())
        router.navigateTo(Screens.CheckoutScreen(firstStepDataModel))
    }

}
