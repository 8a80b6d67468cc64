/*
 * Feeds a header list with promotional codes. setData puts the valid codes first, then a separator
 * item only when invalid codes exist, then the invalid codes. A click on any code is passed on to
 * onClick.
 */
package com.briritia.farfor.mvp.myPromotionalCodes.adapter

import com.briritia.farfor.adapters.HeaderAdapter
import com.briritia.farfor.mvp.myPromotionalCodes.adapter.viewHolders.NotValidPromotinalCodesTextViewHolder
import com.briritia.farfor.mvp.myPromotionalCodes.adapter.viewHolders.PromotionalCodeViewHolder
import com.briritia.farfor.mvp.myPromotionalCodes.model.NoValidPromocodesSeparator
import com.briritia.farfor.mvp.myPromotionalCodes.model.PromotionalCodeListItem

import ru.farfor.R

class PromotionalCodesAdapter : HeaderAdapter() {

    var onClick: ((PromotionalCodeListItem) -> Unit)? = null

    override fun getHeaderId(): Int {
        return R.layout.layout_promotional_codes_header
    }

    init {
        registerCell(PromotionalCodeListItem::class.java, R.layout.item_promotion_code_view) { parent, _ ->
            PromotionalCodeViewHolder(parent).also {
                // Each holder reads onClick when the click happens, so the callback can be set
                // after the adapter is built.
                it.onClick = { item -> onClick?.invoke(item) }
            }
        }


        registerCell(NoValidPromocodesSeparator::class.java, R.layout.item_promocode_not_valid_text) { parent, _ ->
            NotValidPromotinalCodesTextViewHolder(parent)
        }
    }


    fun setData(data: Data) {
        val result: MutableList<Any> = data.valid.toMutableList()
        // Example: valid [A] with notValid [] gives [A], while notValid [B] gives [A, separator,
        // B].
        if (data.notValid.isNotEmpty()) {
            result += NoValidPromocodesSeparator()
        }
        result.addAll(data.notValid)
        super.insertData(result)
    }

    override fun insertData(list: List<Any>) {
        // Data must come through setData so the separator rule holds, and setData reaches the
        // parent through super.
        throw Exception("Use setData(Data) function")
    }

    class Data(val valid: List<PromotionalCodeListItem>, val notValid: List<PromotionalCodeListItem>)
}
