/*
 * Combines three flags into one ViewVisibility and passes it to the callback each time any flag is
 * assigned, and once at construction.
 */
package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.helpers

import com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model.ViewVisibility

class DateAndTimeVisibility(val changeVisibilityCallback: (ViewVisibility) -> Unit) {
    var addressNotSelectedError = false
        set(value) {
            field = value
            update()
        }
    var showProgressBar = false
        set(value) {
            field = value
            update()
        }
    var timeAndDateSelectinEnabled = false
        set(value) {
            field = value
            update()
        }

    init {
        update()
    }

    /**
     * Disabled selection or an address error gives INVISIBLE; otherwise the progress flag picks
     * PROGRESS_BAR over VISIBLE. With all defaults false the init call reports INVISIBLE.
     */
    private fun update() {
        if (timeAndDateSelectinEnabled && !addressNotSelectedError) {
            if (showProgressBar) {
                changeVisibilityCallback.invoke(ViewVisibility.PROGRESS_BAR)
            } else {
                changeVisibilityCallback.invoke(ViewVisibility.VISIBLE)
            }
        } else {
            changeVisibilityCallback.invoke(ViewVisibility.INVISIBLE)
        }
    }
}
