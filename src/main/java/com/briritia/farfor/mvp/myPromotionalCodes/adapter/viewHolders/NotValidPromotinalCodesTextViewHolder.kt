/*
 * Holds the separator row and adds nothing to the base holder beyond its separator type and
 * layout.
 */
package com.briritia.farfor.mvp.myPromotionalCodes.adapter.viewHolders

import android.view.ViewGroup

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.mvp.myPromotionalCodes.model.NoValidPromocodesSeparator

import ru.farfor.R

class NotValidPromotinalCodesTextViewHolder(viewGroup: ViewGroup) : AbstractViewHolder<NoValidPromocodesSeparator>(viewGroup, R.layout.item_promocode_not_valid_text) {
}
