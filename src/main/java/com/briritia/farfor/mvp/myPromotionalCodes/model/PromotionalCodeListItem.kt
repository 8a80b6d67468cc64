/*
 * Holds one promotional code's display data as an ISmartModel; list comparison matches items by
 * id, while recentlyCopied and tags stay mutable after construction.
 */
package com.briritia.farfor.mvp.myPromotionalCodes.model

import com.briritia.farfor.adapters.smartAdapter.ISmartModel

class PromotionalCodeListItem(val id: Int, val title: String, val code: String?, val description: String?,
                              val validityString: String, val imageResource: Int, val isValid: Boolean): ISmartModel{

    var recentlyCopied = false

    val tags = HashMap<Int, Any>()

    override fun areItemsTheSame(other: Any): Boolean {
        // The same reference or an equal id counts as the same item, even when title or code
        // differ.
        return other == this || other is PromotionalCodeListItem && other.id == this.id
    }
}
