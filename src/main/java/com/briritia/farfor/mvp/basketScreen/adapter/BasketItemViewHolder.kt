/*
 * Shows one basket line (image, title, localized price, weight and quantity) and turns its remove,
 * plus and minus buttons into callbacks that carry the bound model. onBindViewHolder stores the
 * model in item, and the click listeners set up in init read it, so until the first bind item is
 * null and taps are ignored. The plus and minus buttons are enabled by comparing localQuantity
 * with maxQuantitiy and minQuantity.
 */
package com.briritia.farfor.mvp.basketScreen.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.models.basket.BasketItemModel
import com.briritia.farfor.utils.ImageLoader
import com.briritia.farfor.utils.RoundedButtonWithImage
import me.pelmetia.extension.onClick
import ru.farfor.R

class BasketItemViewHolder(parent: ViewGroup) : AbstractViewHolder<BasketItemModel>(parent, VIEW_TYPE) {

    var incQuantityButtonClicked: ((BasketItemModel) -> Unit)? = null
    var subQuantityButtonClicked : ((BasketItemModel) -> Unit)? = null

    var onRemove: ((BasketItemModel) -> Unit)? = null
    /**
     * Replaced on every bind, so a recycled holder reports the model it currently shows rather
     * than an earlier one.
     */
    var item: BasketItemModel? = null

    init {
        itemView.findViewById<ImageView>(R.id.removeBT).onClick {
            val itemValue = item ?: return@onClick
            onRemove?.invoke(itemValue)
        }

        itemView.findViewById<RoundedButtonWithImage>(R.id.plusBT).onClick {
            val itemValue = item ?: return@onClick
            incQuantityButtonClicked?.invoke(itemValue)
        }

        itemView.findViewById<RoundedButtonWithImage>(R.id.minusBT).onClick {
            val itemValue = item ?: return@onClick
            subQuantityButtonClicked?.invoke(itemValue)
        }
    }


    open fun maxQuantitiy(item: BasketItemModel): Int {
        return item.maxQuantity
    }

    open fun minQuantity(item: BasketItemModel): Int {
        // The lower limit is zero, so the minus button is disabled once localQuantity reaches 0.
        return 0
    }


    override fun onBindViewHolder(item: BasketItemModel) {
        super.onBindViewHolder(item)
        this.item = item

        ImageLoader.load(item.absoluteImageUrl, itemView.findViewById(R.id.dishImage), null)

        itemView.findViewById<TextView>(R.id.dishTitleTV).text = item.title
        itemView.findViewById<TextView>(R.id.priceTV).text = PreferencesRepository.getLocalizedPriceSymbol(item.price)
        val weight = item.weight
        itemView.findViewById<TextView>(R.id.weightTV).text = weight?.let {
            // A fractional part keeps one decimal and a whole weight keeps none, in the default
            // locale: 250.0 gives "250" and 12.5 gives "12.5".
            val formatedWeight = if (it - it.toInt() != 0.0f) {
                "%.1f".format(weight)
            } else {
                "%.0f".format(weight)
            }
            // The formatted number fills the gramm_tempate string resource; a null weight sets the
            // text to null.
            String.format(itemView.context.getString(R.string.gramm_tempate), formatedWeight)

        }


        itemView.findViewById<TextView>(R.id.quanityTV).text = item.localQuantity.toString()
        // With maxQuantity 3, plus stays enabled for quantities 0 to 2 and is disabled at 3.
        itemView.findViewById<RoundedButtonWithImage>(R.id.plusBT).viewIsEnabled = item.localQuantity < maxQuantitiy(item)
        itemView.findViewById<RoundedButtonWithImage>(R.id.minusBT).viewIsEnabled = item.localQuantity > minQuantity(item)


    }

    companion object {
        /**
         * The layout id doubles as the view type registered by BasketAdapter.
         */
        val VIEW_TYPE = R.layout.item_basket
    }
}
