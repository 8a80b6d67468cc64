/*
 * Gives the base popup a left-arrow layout and the id of the ProductContainsPopupView inside it.
 */
package com.briritia.farfor.utils.dialog.product_contains_popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import ru.farfor.R

class ProductContainsPopupDialogLeftArrow(
    context: Context
) : AbstractProductContainsPopupDialog(context), IProductContainsView {

    override fun inflateView(): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no root, so the layout's root LayoutParams are dropped. The base class
        // sizes the popup itself.
        return inflater.inflate(R.layout.pupup_contains_popup_with_left_arrow, null)
    }

    override fun productContainsId(): Int = R.id.nutritonal_values_view
}
