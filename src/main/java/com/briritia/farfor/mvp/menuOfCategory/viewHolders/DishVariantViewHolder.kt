/*
 * Binds one ModificationModel into a dish-variant row: localized price, name with an optional gram
 * weight, and an old price struck through when it rounds to non-zero. The buy button passes the
 * most recently bound model to onClickCallback, and taps before any bind do nothing.
 */
package com.briritia.farfor.mvp.menuOfCategory.viewHolders

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.models.ModificationModel

import me.pelmetia.extension.gone
import me.pelmetia.extension.visible

import ru.farfor.R

class DishVariantViewHolder(parent: ViewGroup, val onClickCallback: (ModificationModel) -> Unit) : AbstractViewHolder<ModificationModel>(parent, VIEW_TYPE) {
    var item : ModificationModel? = null

    init {
        itemView.findViewById<TextView>(R.id.buy).setOnClickListener(::onClick)

        itemView.findViewById<TextView>(R.id.subPriceTV).apply {
            // Toggled once in init rather than on each bind, so rebinding a recycled row never
            // flips the strike-through back.
            paintFlags = paintFlags xor Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    override fun onBindViewHolder(item: ModificationModel) {
        super.onBindViewHolder(item)

        this.item = item

        val price = item.price
        itemView.findViewById<TextView>(R.id.priceTV).text = PreferencesRepository.getLocalizedPriceSymbol(price)

        // A weight that is not numeric leaves this null, so only the name shows; "250" reaches the
        // template as 250.0.
        val weightInGramms =
            if(item.weight.isNullOrEmpty()) null
            else item.weight?.toFloatOrNull()?.let {
                itemView.context.getString(R.string.weight_in_gramms_template, it)
            }

        // trim drops the leftover space when the name or the weight is missing.
        itemView.findViewById<TextView>(R.id.infoTV).text = "${item.name ?: ""} ${weightInGramms ?: ""}".trim()
        itemView.findViewById<TextView>(R.id.buy).text = itemView.context.getString(R.string.want)

        val subprice = item.subprice
        // A subprice that rounds to zero, such as 0.4, is hidden; visible() is needed because an
        // earlier bind may have hidden this recycled view.
        if (subprice != null && Math.round(subprice) != 0) {
            itemView.findViewById<TextView>(R.id.subPriceTV).run {
                visible()
                text = PreferencesRepository.getLocalizedPriceSymbol(subprice)
            }
        } else {
            itemView.findViewById<TextView>(R.id.subPriceTV).gone()
        }
    }

    private fun onClick(view: View) {
        item?.let(onClickCallback)
    }

    companion object {
        val VIEW_TYPE = R.layout.item_dish_variant
    }
}
