/*
 * Shows a phone row. The phone mask is applied to phoneTV once when the holder is built, and each
 * bind then sets the hint label and the phone value.
 */
package com.briritia.farfor.utils.view.orderInformation.adapter

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.utils.PhoneMaskApplyer
import com.briritia.farfor.utils.view.orderInformation.viewModels.PhoneViewModel
import kotlinx.android.synthetic.main.item_make_order_info_phone.view.*
import ru.farfor.R

class PhoneViewHolder(parent: ViewGroup) : AbstractViewHolder<PhoneViewModel>(parent, VIEW_TYPE) {

    companion object {
        val VIEW_TYPE = R.layout.item_make_order_info_phone
    }

    init {
        // Runs in init, so the mask is applied once per holder instead of on every bind.
        PhoneMaskApplyer().applyPhoneStyle(itemView.phoneTV)
    }

    override fun onBindViewHolder(item: PhoneViewModel) {
        itemView.rowNameTV.text = item.hint
        itemView.phoneTV.setText(item.value)
    }

}
