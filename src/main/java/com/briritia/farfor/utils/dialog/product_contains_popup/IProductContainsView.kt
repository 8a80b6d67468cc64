/*
 * Receives text that lists what a product contains, for display.
 */
package com.briritia.farfor.utils.dialog.product_contains_popup

interface IProductContainsView {
    fun setProductContainsText(text: String)
}
