package com.briritia.farfor.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter whose rows are built by a factory registered per model class, with no layout id: the
 * view type is the place of the model's class in the registration order. Models of no
 * registered class get an empty row.
 */
abstract class CoolAdapterRaw : RecyclerView.Adapter<AbstractViewHolder<*>>() {

    private val cells = ArrayList<Pair<Class<out Any>, (parent: ViewGroup) -> AbstractViewHolder<*>>>()
    val data = ArrayList<Any>()

    /**
     * Registering the same class again replaces its factory.
     */
    protected fun registerCell(objectClass: Class<out Any>, builder: (parent: ViewGroup) -> AbstractViewHolder<*>) {
        val index = cells.indexOfFirst { it.first == objectClass }
        if (index >= 0) cells[index] = objectClass to builder else cells.add(objectClass to builder)
    }

    override fun getItemViewType(position: Int): Int =
            cells.indexOfFirst { it.first.isInstance(data[position]) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<*> =
            cells.getOrNull(viewType)?.second?.invoke(parent) ?: CoolAdapter.DefViewHodler(parent)

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: AbstractViewHolder<*>, position: Int) {
        (holder as AbstractViewHolder<Any?>).onBindViewHolder(data[position])
    }
}
