/*
 * Displays one promotional code in an inflated card layout, filled in whenever a non-null model is
 * assigned. Assigning promotionalCodeModel fills the title, the validity line, an optional
 * minimum-price condition, the code text and an image chosen by type and active state. Inactive
 * codes show their error text instead of dates when one exists, and their card is neither selected
 * nor clickable. Taps on the card are passed to onPromotionCodeClicked, and recentlyCopied toggles
 * the code's highlight.
 */
package com.briritia.farfor.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.briritia.farfor.models.promotional.PromotionalCodeModel
import com.briritia.farfor.models.promotional.PromotionalCodeType
import com.briritia.farfor.mvp.myPromotionalCodes.model.PromotionalCodeListItem
import com.briritia.farfor.utils.DateTimeParser
import com.briritia.farfor.utils.view.prmotion_code_view.LightPromotionCodeView

import kotlinx.android.synthetic.main.item_promotion_code_view.view.*

import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrGone

import ru.farfor.R

class PromotionCodeDetailsView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {
    var promotionalCodeModel: PromotionalCodeModel? = null
        set(value) {
            field = value
            // Assigning null stores it but leaves whatever was shown before on screen.
            if (field != null) {
                applyDataToView(field!!)
            }
        }

    private fun applyDataToView(item: PromotionalCodeModel) {
        val conditionString = buildConditionString(item)
        promotionalCodeName.text = item.title
        validDateTime.text = buildValidDateOrError(item)
        descriptionTV.text = conditionString
        codeTV.text = item.code
        codeTV.active = item.active
        promotionalImage.setImageResource(getImage(item.type, item.active))

        // The condition line is hidden rather than left empty when the code has no usable minimum
        // price.
        descriptionTV.visibleOrGone(conditionString != null)
        // Inactive codes are shown unselected and stop taking taps, so the card's click handler
        // only reaches onPromotionCodeClicked for active codes.
        rootCardView.isSelected = item.active
        rootCardView.isClickable = item.active
    }

    /**
     * Values below 0.1 count as no condition, so a minPrice of 0 or 0.05 returns null and the
     * description is hidden.
     */
    private fun buildConditionString(item: PromotionalCodeModel): String? {
        if (item.minPrice != null && item.minPrice >= 0.1F) {
            return String.format(context.getString(R.string.promotion_code_conditions_template), item.minPriceString)
        }
        return null
    }

    private fun buildValidDate(item: PromotionalCodeModel): String {
        return String.format(context.getString(R.string.promotional_code_valid_date), DateTimeParser.onlyDateFormat.format(item.dateFrom.convertToDate()), DateTimeParser.onlyDateFormat.format(item.dateTo.convertToDate()))
    }

    /**
     * An active code always shows its date range. An inactive one shows its error text, and falls
     * back to the date range only when the error is null.
     */
    private fun buildValidDateOrError(item: PromotionalCodeModel): String {
        return if (item.active) {
            buildValidDate(item)
        } else {
           item.error ?: buildValidDate(item)
        }
    }

    /**
     * GIFT selects the gift drawables and every other type selects the smile drawables, each in a
     * valid or not-valid variant.
     */
    private fun getImage(type: PromotionalCodeType, isActive: Boolean): Int {
        if (type == PromotionalCodeType.GIFT) {
            return if (isActive) {
                R.drawable.image_gift
            } else {
                R.drawable.image_gift_not_valid
            }
        } else {
            return if (isActive) {
                R.drawable.image_smile
            } else {
                R.drawable.image_smile_not_valid
            }
        }
    }

    var onPromotionCodeClicked: (() -> Unit)? = null

    var onClick: ((PromotionalCodeListItem) -> Unit)? = null

    /**
     * The setter only changes the code's highlight. It leaves the stored model and the rest of the
     * card as they are.
     */
    var recentlyCopied = false
        set(value) {
            field = value
            codeTV.highligted = value
        }

    init {
        // Every inflated child gets a freshly generated id, so several instances on one screen
        // don't share child ids from the layout.
        View.inflate(context, R.layout.item_promotion_code_view, this)
        promotionalCodeName.id = View.generateViewId()
        validDateTime.id = View.generateViewId()
        descriptionTV.id = View.generateViewId()
        codeTV.id = View.generateViewId()
        promotionalImage.id = View.generateViewId()
        rootCardView.id = View.generateViewId()
        rootCardView.onClick {
            onPromotionCodeClicked?.invoke()
        }
    }
}
