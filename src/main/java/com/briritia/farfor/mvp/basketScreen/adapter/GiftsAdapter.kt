/*
 * Shows presents as two kinds of row: PresentsWithoutChoose items get plain holders, while
 * PresentsShouldChoose items get holders whose choice taps are forwarded to the adapter's
 * onPresentClicked. getData exposes the adapter's current data list.
 */
package com.briritia.farfor.mvp.basketScreen.adapter

import android.view.ViewGroup
import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.CoolAdapter
import com.briritia.farfor.models.PresentsShouldChoose
import com.briritia.farfor.models.PresentsWithoutChoose

class GiftsAdapter: CoolAdapter() {

    /**
     * Stays null until a caller sets it; while it is null, choice taps are dropped.
     */
    var onPresentClicked : ((OnPresentChoosed) -> Unit)? = null

    init {
        registerCell(PresentsWithoutChoose::class.java, GiftsViewHolderWithoutChoose.VIEW_TYPE, WithoutChoose())
        registerCell(PresentsShouldChoose::class.java, GiftsViewHolderWithChoose.VIEW_TYPE, WithChoose())
    }

    // Own JVM name so it does not clash with the getter of CoolAdapter.data
    @JvmName("getData_2")
    fun getData(): List<Any> = this.data

    inner class WithoutChoose : CoolAdapter.BindInterface {
        override fun createViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<Any> {
            return GiftsViewHolderWithoutChoose(parent) as AbstractViewHolder<Any>

        }
    }

    inner class WithChoose : CoolAdapter.BindInterface {
        override fun createViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<Any> {
            return GiftsViewHolderWithChoose(parent).apply {
                // The adapter's property is read at tap time, not captured at creation, so setting
                // or replacing onPresentClicked after holders exist still takes effect.
                onPresentClicked = { it ->
                this@GiftsAdapter.onPresentClicked?.invoke(it)
                }
            } as AbstractViewHolder<Any>

        }
    }
}
