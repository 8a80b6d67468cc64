/*
 * Gives the base popup a top-right-arrow layout and the id of the ProductContainsPopupView inside
 * it.
 */
package com.briritia.farfor.utils.dialog.product_contains_popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import ru.farfor.R

class ProductContainsPopupDialogTopArrow(
    context: Context
) : AbstractProductContainsPopupDialog(context), IProductContainsView {

    override fun inflateView(): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null root, the inflater ignores the root's layout size. The popup's width and
        // height come from the base class instead.
        return inflater.inflate(R.layout.pupup_contains_popup_with_top_right_arrow, null)
    }

    override fun productContainsId(): Int = R.id.nutritonal_values_view
}
