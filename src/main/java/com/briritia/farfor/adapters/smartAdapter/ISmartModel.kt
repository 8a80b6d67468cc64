/*
 * Identity and content checks used by DiffUtilCallback; content defaults to equals.
 */
package com.briritia.farfor.adapters.smartAdapter

interface ISmartModel {
    fun areItemsTheSame(other: Any): Boolean

    fun isContentsTheSame(other: Any): Boolean {
        return other == this
    }
}
