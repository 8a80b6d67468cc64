/*
 * Shows a promotions list with a header and a bottom item, building a PromotionViewHolder for each
 * PromotionListItem. The adapter forwards each holder's clicks to its own two callbacks. The
 * notify methods set the header's or bottom's updated flag only while updateList runs, then clear
 * it.
 */
package com.briritia.farfor.mvp.promotions.adapter

import com.briritia.farfor.adapters.HeaderAndBottomAdapter
import com.briritia.farfor.mvp.promotions.model.PromotionListItem

class PromotionAdapter(headerFactory: HeaderFabric,
                       bottomFactory: HeaderFabric) : HeaderAndBottomAdapter(headerFactory, bottomFactory) {
    var onPromotionClicked: ((PromotionListItem) -> Unit)? = null
    var onPromotionCodeClicked: ((PromotionListItem) -> Unit)? = null

    init {
        bottomItem = Bottom()
        headerItem = Header()
        registerCell(PromotionListItem::class.java, {
            PromotionViewHolder(it).apply {
                // The adapter's callbacks are read at click time, so they can be assigned after
                // construction.
                onItemClicked = { onPromotionClicked?.invoke(it) }
                // The qualifier is needed here because inside apply the unqualified name means the
                // holder's own callback.
                onPromotionCodeClicked = { this@PromotionAdapter.onPromotionCodeClicked?.invoke(it) }
            }
        })
    }

    fun notifyBottomIsChanged() {
        bottomItem?.updated = true

        updateList()

        bottomItem?.updated = false
    }

    fun notifyChanges() {
        updateList()
    }

    fun notifyHeaderChaned(){
        headerItem?.updated = true

        updateList()

        headerItem?.updated = false
    }
}
