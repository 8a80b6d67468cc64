/*
 * Registers PickupPointModel rows with the shared adapter and funnels every row's selection taps
 * into one onClick callback set by the screen.
 */
package com.briritia.farfor.mvp.checkout.fragments.pickup.adapter

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.CoolAdapter
import com.briritia.farfor.models.PickupPointModel

class PickupAdapter : CoolAdapter() {

    init {
        registerCell(PickupPointModel::class.java, PickUpViewHolder.VIEW_TYPE, object : CoolAdapter.BindInterface {
            override fun createViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<Any> {
                return PickUpViewHolder(parent).apply {
                    @Suppress("UNCHECKED_CAST")
                    onStateChanged = { onClick?.invoke(it) }
                } as AbstractViewHolder<Any>
            }
        })
    }

    var onClick: ((PickupPointModel) -> Unit)? = null
}
