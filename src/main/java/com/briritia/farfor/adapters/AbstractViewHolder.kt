/*
 * A base generic view holder that inflates its item view from a given layout resource before
 * passing that view to SimpleViewHolder.
 */
package com.briritia.farfor.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

/**
 * Базовый элемент ViewHodler для всех классов
 *
 */
abstract class AbstractViewHolder<T>(parent: ViewGroup, @LayoutRes idLayout: Int) :
        SimpleViewHolder<T>(buld(parent,idLayout)) {

    companion object {
        /**
         * attachToRoot is false because RecyclerView attaches item views itself; the parent only
         * supplies context and layout params.
         */
        fun buld(parent: ViewGroup, @LayoutRes idLayout:Int):View{
            return LayoutInflater.from(parent.context).inflate(idLayout, parent, false)
        }
    }


}
