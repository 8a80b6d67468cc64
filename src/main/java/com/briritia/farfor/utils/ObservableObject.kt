package com.briritia.farfor.utils

class ObservableObject<T>(o: T) {

    var obj: T = o
        set(value) {
            field = value
            listeners.forEach { it(field) }
        }

    private val listeners = arrayListOf<(T) -> Unit>()

    fun unsubcribeAll() = listeners.clear()

    /**
     * The same listener can be added twice and is then called twice.
     */
    fun subcribe(listener: (T) -> Unit) {
        listeners.add(listener)
    }

    // Removes every registration of the listener, not just the first one
    fun unsubcribe(listener: (T) -> Unit) {
        while (listeners.remove(listener)) {
        }
    }

    fun getListenersCount() = listeners.size
}
