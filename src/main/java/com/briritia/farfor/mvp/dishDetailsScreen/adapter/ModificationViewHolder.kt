/*
 * Binds one dish modification row: name, price, weight text, an optional struck-through old price,
 * a buy button and a nutritional-values button. The buy listener is wired once in init and reports
 * the item stored by the latest bind. onInfoClicked can be assigned after construction and gets
 * the item with the button view. Names that are just an amount plus an entry of the
 * move_to_next_line array get a line break before the unit.
 */
package com.briritia.farfor.mvp.dishDetailsScreen.adapter

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup

import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.models.NutritionalValuesModel

import kotlinx.android.synthetic.main.item_variant_dish_details.view.*
import me.pelmetia.extension.gone
import me.pelmetia.extension.onClick
import me.pelmetia.extension.visible
import me.pelmetia.extension.visibleOrGone
import ru.farfor.R

class ModificationViewHolder(parent: ViewGroup, val onClickCallback: (ModificationListItem) -> Unit) : AbstractViewHolder<ModificationListItem>(parent, VIEW_TYPE) {

    /**
     * Last item passed to onBindViewHolder; it stays null until the first bind, so a buy click
     * before that does nothing.
     */
    var item: ModificationListItem? = null
    private val replacementList: Array<String> = itemView.context.resources.getStringArray(
            R.array.move_to_next_line)

    init {
        with(itemView) {
            buy_button.setOnClickListener(this@ModificationViewHolder::onClick)

            // Xor toggles the strike-through flag, so it is set once here; toggling on every bind
            // would turn it off again on a reused holder.
            subPriceTV.paintFlags = subPriceTV.paintFlags xor Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    /**
     * True only for a non-null model with at least one nonzero value; a null protein or fat counts
     * as zero.
     */
    private fun needShowNutritionalValues(nutritionalValuesModel: NutritionalValuesModel?): Boolean = with(nutritionalValuesModel) {
        this != null
                && (this.calorific != 0f
                || this.carbohydrate != 0f
                || this.protein ?: 0f != 0f
                || this.fat ?: 0f != 0f)
    }

    override fun onBindViewHolder(item: ModificationListItem) {
        super.onBindViewHolder(item)
        this.item = item

        itemView.nutritionalValuesButton.visibleOrGone(needShowNutritionalValues(item.nutritionalValues))

        // The listener is replaced on each bind so it captures the current item, and onInfoClicked
        // is read when the click happens.
        itemView.nutritionalValuesButton.onClick {
            onInfoClicked?.invoke(item, itemView.nutritionalValuesButton)
        }

        with(itemView) {
            var checkedName = when {
                item.name.isNullOrEmpty() || !item.needShowName -> null
                else -> moveUnitNameToNextLine(item.name!!)
            }

            nameFirstLine.text = checkedName
            nameFirstLine.visibleOrGone(checkedName != null)

            priceTV.text = PreferencesRepository.getLocalizedPriceSymbol(item.price)

            val weightInGrams = when {
                item.weight.isNullOrEmpty() -> null
                // A weight that does not parse as a number gives no grams text, the same as an
                // empty weight.
                item.weight?.toFloatOrNull() != null -> context.getString(R.string.weight_in_gramms_template, item.weight?.toFloatOrNull())
                else -> null
            }

            // trim drops the extra space when the name or weight is missing; the name appears here
            // even when needShowName is false.
            infoTV.text = "${item.name ?: ""} ${weightInGrams ?: ""}".trim()

            buy_button.text = context.getString(R.string.want)

            // The check rounds the old price, so 0.4 rounds to 0 and is hidden, while 0.5 rounds
            // to 1 and is shown.
            if (item.subprice != null && Math.round(item.subprice!!) != 0) {
                subPriceTV.visible()
                subPriceTV.text = PreferencesRepository.getLocalizedPriceSymbol(item.subprice!!)
            } else {
                subPriceTV.gone()
            }
        }
    }

    // Strips whitespace and puts a line break before the unit name when the whole name is "<amount><unit>"
    private fun moveUnitNameToNextLine(rawName: String): String {
        val name = rawName.replace("\\s".toRegex(), "")

        replacementList
                .forEach { replaceVariant ->
                    val regex = Regex("([0-9]*[1\\/2]*)\\s*($replaceVariant)")
                    // The whole whitespace-free name must match; group 2 is the unit, and the
                    // break is inserted before its first character. Each entry goes into the
                    // pattern unescaped.
                    val group = regex.matchEntire(name)?.groups?.get(2)

                    if (group != null) {
                        return StringBuilder(name).insert(group.range.first, "\n").toString()
                    }
                }

        // When nothing matches, the original name is returned with its whitespace kept.
        return rawName
    }

    var onInfoClicked: ((ModificationListItem, View) -> Unit)? = null

    private fun onClick(view: View) {
        item?.let { onClickCallback(it) }
    }

    companion object {
        val VIEW_TYPE = R.layout.item_variant_dish_details
    }
}
