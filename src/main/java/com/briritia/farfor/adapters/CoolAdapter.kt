/*
 * A base RecyclerView adapter that maps item classes to layout ids and view holder factories
 * registered by subclasses through registerCell. getItemViewType returns the layout id of a
 * registered class the item is an instance of. onCreateViewHolder then finds the factory by that
 * layout id. Items with no match get item_no_layout and the empty DefViewHodler. The public data
 * list is changed by the insert and add methods, which send the matching notifications.
 */
package com.briritia.farfor.adapters

import android.util.Log
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.briritia.farfor.utils.SafeLog

import java.util.Hashtable

import ru.farfor.R

/**
 * Базовый адаптер для всех адаптеров
 */
abstract class CoolAdapter:RecyclerView.Adapter<AbstractViewHolder<*>>(){
    class DefViewHodler(parent: ViewGroup):AbstractViewHolder<Any>(parent,R.layout.item_no_layout){
        override fun onBindViewHolder(item: Any) {

        }
    }
    class CellInfo (val bindInterface: BindInterface, val layoutId:Int)

    /**
     * Hashtable iteration order is unspecified, so if several registered classes match one item,
     * or several share a layout id, which entry is picked is not fixed.
     */
    private val mCellInfoMap = Hashtable<Class<out Any>,CellInfo>()
     val data = ArrayList<Any>()

    //В Java удобно использовать интерфейс, а в Kotlin удобно использовать лямбды
    interface BindInterface{
        fun createViewHolder(parent: ViewGroup, viewType:Int):AbstractViewHolder<*>
    }

    protected  fun registerCell(objectClass: Class<out Any>, layoutId:Int, bindInterface: BindInterface){
        val cellInfo=CellInfo(bindInterface,layoutId)
        mCellInfoMap.put(objectClass,cellInfo)
    }

    protected  fun registerCell(objectClass: Class<out Any>, layoutId:Int, builder:( parent: ViewGroup, viewType:Int)->AbstractViewHolder<*>){
        val cellInfo=CellInfo(object :BindInterface{
            override fun createViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<*> {
                return builder.invoke(parent,viewType)
            }

        },layoutId)
        mCellInfoMap.put(objectClass,cellInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<*> {

        // Searches by layout id, because that is the view type that getItemViewType produced.
        val cellInfo =mCellInfoMap.entries.lastOrNull { entry -> entry.value.layoutId==viewType }

        return when{
            cellInfo!=null->cellInfo.value.bindInterface.createViewHolder(parent,viewType)
            else->DefViewHodler(parent)
        }


    }

    override fun getItemCount(): Int {
        return  data.size
    }


    override fun onBindViewHolder(holder: AbstractViewHolder<*>, position: Int) {
        val itemAt=getItemAt(position)
        // Any exception thrown while binding is logged with its position and swallowed, so the
        // holder keeps whatever it showed before.
        try {
            (holder as AbstractViewHolder<Any?>).onBindViewHolder(itemAt)
        }catch (ex:Exception){
            Log.e("CoolAdapter", "onBindViewHolder failed at position $position", ex)
        }
    }

    protected fun getItemAt(position: Int):Any{
        return data[position]
    }

    protected fun getCellInfo(someModel: Any):CellInfo?{
       return  mCellInfoMap.filter { entry -> entry.key.isInstance(someModel) }.entries.firstOrNull()?.value
    }
    override fun getItemViewType(position: Int): Int {
        val someModel= data[position]
        val cellInfo=getCellInfo(someModel)
       return    if (cellInfo!=null){
            cellInfo.layoutId
        }else{
            R.layout.item_no_layout
        }


    }

    open fun insertData(list: List<Any>){
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    open fun addDataToBegin(data: List<Any>) {
        SafeLog.d("ScrollTag", "addDataToBegin")
        this.data.addAll(0, data)
        // Example: with 3 existing items and a 2-item list, the new items take positions 0–1 and
        // the old ones shift to 2–4.
        notifyItemRangeInserted(0, data.size)
    }

    open fun addDataToEnd(items: List<Any>) {
        SafeLog.d("ScrollTag", "addDataToEnd")
        // Captured before adding, so it is the first new position; for example, 5 items plus 3
        // notifies positions 5 through 7.
        val i = data.size
        this.data.addAll(items)

        notifyItemRangeInserted(i, items.size)
    }

    fun updateItem(o: Any) {
        // indexOf uses equals, so only the first equal item is refreshed, and an absent item is
        // ignored.
        val index= data.indexOf(o)
        if (index < 0) return
        notifyItemChanged(index)
    }
}
