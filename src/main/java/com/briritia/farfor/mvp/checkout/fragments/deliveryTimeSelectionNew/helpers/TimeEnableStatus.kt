/*
 * Passes to the callback whether time selection is enabled, true only while all three flags are
 * false, on each flag assignment and once at construction.
 */
package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.helpers

class TimeEnableStatus(val setEnabledCallback: (Boolean) -> Unit) {
    var timeLoadingNow = false
        set(value) {
            field = value
            update()
        }
    var variantSelectd = false
        set(value) {
            field = value
            update()
        }
    var timesListIsEmpty = false
        set(value) {
            field = value
            update()
        }


    init {
        update()
    }

    private fun update() {
        setEnabled(!timeLoadingNow && !variantSelectd && !timesListIsEmpty)
    }

    /**
     * Calls the callback directly without touching the flags, so the next flag assignment
     * overrides it.
     */
    fun setEnabled(enabled: Boolean) {
        setEnabledCallback.invoke(enabled)
    }
}
