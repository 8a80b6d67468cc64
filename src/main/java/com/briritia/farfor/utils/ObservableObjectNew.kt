/*
 * Holds a value and calls the registered listeners with the new value whenever setObject changes
 * it; setObjectSilent updates the value without notifying anyone.
 */
package com.briritia.farfor.utils

class ObservableObjectNew<T>(o: T) {

    private val listeners = arrayListOf<(T) -> Unit>()

    protected var value: T = o

    fun setObjectSilent(obj: T) {
        value = obj
    }

    fun setObject(obj: T) {
        // Equal values are ignored, so setting the same value twice notifies only once.
        if (obj != value) {
            setObjectSilent(obj)
            notifyAll(obj)
        }
    }

    private fun setAndNotify(obj: T) {
        setObjectSilent(obj)
        notifyAll(obj)
    }

    protected fun notifyAll(o: T) {
        listeners.forEach { it(o) }
    }


    fun subcribe(listener: (T) -> Unit) {
        // Removing the listener first keeps it registered at most once.
        unsubcribe(listener)
        listeners.add(listener)
    }

    // Removes every registration of the listener, not just the first one
    fun unsubcribe(listener: (T) -> Unit) {
        while (listeners.remove(listener)) {
        }
    }

    fun getListenersCount() = listeners.size

    fun get(): T {
        return value
    }
}
