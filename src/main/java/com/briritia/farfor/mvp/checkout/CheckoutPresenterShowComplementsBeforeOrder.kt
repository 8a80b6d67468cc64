/*
 * Fetches complements before ordering: on success it shows the complement screen and orders when
 * onComplementReady fires; on a returned error it orders at once.
 */
package com.briritia.farfor.mvp.checkout

import pelmetia.errors.showMessage

import com.briritia.common.pelmetia.extension.showMessageDialog

suspend fun CheckoutPresenter.showComplementsBeforeOrder(data: CheckoutPresenter.CheckoutData) {
    try {
        val complements = interactor.getComplements()
        if (complements.error == null) {
            // Dropping earlier subscribers first leaves only this order's callback.
            checkoutComponent.onComplementReady.unsubcribeAll()
            checkoutComponent.onComplementReady.subcribe { makerOrder(data) }
            viewState.navigateToComplement(complements)
        } else {
            makerOrder(data)
        }
    } catch (e: Exception) {
        // Clears the in-progress flag so checkout can be retried.
        orderIsCreatingNow = false
        viewState.showMessage(e) { error, userClickOnDialogOk ->
            logOrderCheckout(false)
            if (userClickOnDialogOk) {
                viewState.showMessageDialog(error) {
                    reloadAll()
                }
            }
        }
    }
}
