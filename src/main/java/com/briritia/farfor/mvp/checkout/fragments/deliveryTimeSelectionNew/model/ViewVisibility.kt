/*
 * Three display states for a view: hidden, loading with a progress bar, or shown.
 */
package com.briritia.farfor.mvp.checkout.fragments.deliveryTimeSelectionNew.model

enum class ViewVisibility {
    INVISIBLE, PROGRESS_BAR, VISIBLE
}
