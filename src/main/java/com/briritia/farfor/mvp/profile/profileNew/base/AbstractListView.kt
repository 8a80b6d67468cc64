/*
 * Binds ListView to a typed SmartAdapter, so the untyped adapter the base class installs is the
 * same object that receives the lists passed to insertData.
 */
package com.briritia.farfor.mvp.profile.profileNew.base

import androidx.recyclerview.widget.RecyclerView

import com.briritia.farfor.adapters.smartAdapter.ISmartModel
import com.briritia.farfor.adapters.smartAdapter.SmartAdapter

abstract class AbstractListView<T : ISmartModel> : ListView<T>() {

    // For cast
    abstract fun getSimpleAdapter(): SmartAdapter<T>


    override fun getAdapter(): RecyclerView.Adapter<*> = getSimpleAdapter()

    override fun insertData(list: List<T>) {
        getSimpleAdapter().insertData(list)
    }
}
