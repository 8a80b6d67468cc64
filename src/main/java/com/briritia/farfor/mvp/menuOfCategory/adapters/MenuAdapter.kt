/*
 * Shows a category menu as one list: a header row first, an optional wok builder button second,
 * then the caller's items, with DishModel rows built as MenuItemViewHolder. Every change goes
 * through insertData, which rebuilds the whole display list and animates the difference with
 * DiffUtil. Dish taps, buy taps and button taps are forwarded to the nullable callbacks, which are
 * read only when the event happens.
 */
package com.briritia.farfor.mvp.menuOfCategory.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.adapters.CoolAdapter
import com.briritia.farfor.adapters.smartAdapter.DiffUtilCallback
import com.briritia.farfor.models.DishModel
import com.briritia.farfor.models.ModificationModel
import com.briritia.farfor.mvp.menuOfCategory.viewHolders.MenuItemViewHolder
import com.briritia.farfor.mvp.menuOfCategory.viewHolders.WokBuilderNavButtonViewHolder
import com.briritia.farfor.mvp.menuOfCategory.viewHolders.header.HeaderViewHolder
import com.briritia.farfor.mvp.menuOfCategory.viewModels.HeaderViewModel
import com.briritia.farfor.mvp.menuOfCategory.viewModels.WokBuilderNavButtonModel

class MenuAdapter(val headerViewModel: HeaderViewModel) : CoolAdapter() {

    /**
     * Holds only the caller's items, without the header or button, so the prefix can be rebuilt
     * when showWokBuilderButton changes.
     */
    private var realItems = arrayListOf<Any>()
    var onDishClicked: ((DishModel) -> Unit)? = null
    var onBuy: ((DishModel, ModificationModel) -> Unit)? = null

    var onWokBuilderClicked: (() -> Unit)? = null

    /**
     * show wok button under title
     */
    var showWokBuilderButton: Boolean = false
        set(value) {
            field = value
            // Rebuilds the list right away, so toggling inserts or removes the button row at
            // position 1.
            update()
        }

    /**
     * One shared instance is added on every rebuild, so the diff sees the same button object each
     * time.
     */
    private val wokBuilderButton = WokBuilderNavButtonModel()

    init {
        registerCell(DishModel::class.java, MenuItemViewHolder.VIEW_TYPE, MenuItemBindInterface())

        registerCell(HeaderViewModel::class.java, HeaderViewHolder.VIEW, { parent: ViewGroup, _: Int ->
            HeaderViewHolder(parent)
        })

        registerCell(WokBuilderNavButtonModel::class.java, WokBuilderNavButtonViewHolder.VIEW, { parent: ViewGroup, _: Int ->
            WokBuilderNavButtonViewHolder(parent).also {
                it.onClick = { onWokBuilderClicked?.invoke() }
            }
        })

        // Runs with no items, so the header row is shown before any data arrives.
        update()
    }
    /**
     * A copy is passed because insertData clears realItems before adding newList; passing
     * realItems itself would empty the list.
     */
    private fun update() {insertData(ArrayList(realItems))}
    override fun insertData(newList: List<Any>) {
        realItems.clear()
        realItems.addAll(newList)
        val list = arrayListOf<Any>()
        list.add(headerViewModel)
        if (showWokBuilderButton) {
            list.add(wokBuilderButton)
        }
        list.addAll(newList)
        // Diffs the displayed list against the new one; with items [A, B] and the button turned
        // on, [header, A, B] becomes [header, button, A, B].
        val result = DiffUtil.calculateDiff(DiffUtilCallback(data, list))
        data.clear()
        data.addAll(list)
        result.dispatchUpdatesTo(this)
    }

    override fun addDataToBegin(data: List<Any>) {
        // Partial inserts are refused, so items must arrive as a full list through insertData,
        // which keeps the header and button first.
        throw UnsupportedOperationException()
    }

    override fun addDataToEnd(items: List<Any>) {
        throw UnsupportedOperationException()
    }

    inner class MenuItemBindInterface : CoolAdapter.BindInterface {
        override fun createViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<*> {
            val holder = MenuItemViewHolder(parent) {
                onDishClicked?.invoke(it)
            }
            holder.apply {
                onBuyClicked = { dish, variant ->
                    onBuy?.invoke(dish, variant)
                }
            }
            return holder
        }
    }
}
