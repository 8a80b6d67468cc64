/*
 * Lets listeners register under an integer id and receive FragmentResult objects carrying data
 * posted for that id.
 */
package com.briritia.farfor.interfaces

interface IResultExcanger{
    class FragmentResult(val id: Int, val data: Any?)

    fun registerListener(id: Int, listener: (FragmentResult) -> Unit)
    fun removeListener(id: Int, listener: (FragmentResult) -> Unit)
    fun notifyResult(id: Int, data: Any?)
}
