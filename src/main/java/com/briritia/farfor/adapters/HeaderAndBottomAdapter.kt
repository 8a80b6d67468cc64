/*
 * Wraps a list of ISmartModel rows between an optional Header and Bottom row, and updates the
 * adapter by diffing the old and new lists with DiffUtil. insertData and the showHeader and
 * showBottom setters all rebuild the full list through updateHeaderAndBottom, which replaces data
 * and dispatches the diff. A header or bottom row appears only when its flag is on, its fabric was
 * given and headerItem or bottomItem has been set by a subclass.
 */
package com.briritia.farfor.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.briritia.farfor.adapters.smartAdapter.DiffUtilCallback
import com.briritia.farfor.adapters.smartAdapter.ISmartModel

abstract class HeaderAndBottomAdapter(val headerFabric: HeaderFabric?,
                                      val bottomFabric: HeaderFabric?) : CoolAdapterRaw() {

    open class ListHeader: ISmartModel {
        var updated = false

        override fun areItemsTheSame(other: Any) = this === other

        /**
         * The same instance always counts as the same content, so updated only matters when the
         * row is compared with a different object of the same class.
         */
        override fun isContentsTheSame(other: Any) = this === other || (javaClass == other.javaClass && !updated)
    }

    open class Header : ListHeader()
    open class Bottom : ListHeader()

    private var localData = ArrayList<ISmartModel>()
    protected var bottomItem: Bottom? = null
    protected var headerItem: Header? = null

    var showHeader = false
        set(value) {
            field = value
            updateList()
        }

    var showBottom = false
        set(value) {
            field = value
            updateList()
        }

    init {
        headerFabric?.also {
            registerCell(Header::class.java) {
                headerFabric.buildViewHolder(it)
            }
        }

        bottomFabric?.also {
            registerCell(Bottom::class.java) {
                bottomFabric.buildViewHolder(it)
            }
        }
    }

    fun insertData(list: List<Any>) {
        localData.clear()
        // Entries that do not implement ISmartModel are dropped without notice.
        val listWithNoHeaders = list.mapNotNull { it as? ISmartModel }
        localData.addAll(listWithNoHeaders)
        updateHeaderAndBottom()
    }

    fun updateList() {
        updateHeaderAndBottom()
    }

    private fun updateHeaderAndBottom() {
        val list = mutableListOf<ISmartModel>()
        val header = headerItem
        val bottom = bottomItem
        if (showHeader && headerFabric != null && header != null) {
            list.add(header)
        }
        list.addAll(localData)
        if (showBottom && bottomFabric != null && bottom != null) {
            list.add(bottom)
        }

        insertDataToAdapterAndNotify(list)
    }

    private fun insertDataToAdapterAndNotify(newList: List<ISmartModel>) {
        // The diff is computed from the current data before it is replaced; clearing data first
        // would make every row look newly inserted.
        val diffResult = DiffUtil.calculateDiff(
                DiffUtilCallback(data, newList)
        )

        data.clear()
        data.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    interface HeaderFabric {
        fun buildViewHolder(parent: ViewGroup): AbstractViewHolder<ListHeader>
    }


}
