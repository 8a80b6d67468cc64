/*
 * Represents one promotion row as an ISmartModel with two levels of comparison: identity by slug
 * only, and full content equality over every constructor field plus the two mutable flags. Setting
 * promotionCodeSelected also marks the item as changed. From then on isContentsTheSame reports a
 * difference whatever the field values are.
 */
package com.briritia.farfor.mvp.promotions.model

import com.briritia.farfor.adapters.smartAdapter.ISmartModel
import com.briritia.farfor.models.promotional.PromotionalCodeModel

class PromotionListItem(val slug : String,
                        val image : String?,
                        val shortDescription : String,
                        val validity : String,
                        val promotionalCode : PromotionalCodeModel?,
                        val isArchive : Boolean
                        ) : ISmartModel{

    /**
     * Two items count as the same entry when their slugs match, whatever their other fields hold.
     */
    override fun areItemsTheSame(other: Any): Boolean {
        if (this === other) return true
        if (javaClass != other.javaClass) return false

        other as PromotionListItem

        if (slug != other.slug) return false

        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PromotionListItem

        if (slug != other.slug) return false
        if (image != other.image) return false
        if (shortDescription != other.shortDescription) return false
        if (validity != other.validity) return false
        if (promotionalCode != other.promotionalCode) return false
        if (isArchive != other.isArchive) return false
        if (chaned != other.chaned) return false
        if (promotionCodeSelected != other.promotionCodeSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = slug.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + shortDescription.hashCode()
        result = 31 * result + validity.hashCode()
        result = 31 * result + (promotionalCode?.hashCode() ?: 0)
        result = 31 * result + isArchive.hashCode()
        result = 31 * result + chaned.hashCode()
        result = 31 * result + promotionCodeSelected.hashCode()
        return result
    }

    override fun isContentsTheSame(other: Any): Boolean {
        // Nothing here ever clears chaned, so once it is set this item reports changed content on
        // every later comparison.
        if (chaned) return false
        return this == other
    }

    var chaned = false
    var promotionCodeSelected = false
        set(value) {
            // Any assignment flags the item as changed, even one that writes the current value
            // again.
            field = value
            chaned = true
        }
}
