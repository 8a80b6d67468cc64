/*
 * Delivers results keyed by an integer id to registered callbacks and holds an undelivered result
 * until a listener for that id registers. getListenersList creates each id's list on demand.
 * registerListener adds a callback and immediately delivers any stored result through
 * notifyResult. Exceptions thrown by listeners are swallowed, so one failing callback does not
 * stop the rest.
 */
package com.briritia.farfor.mvp.botomNavigation

import com.briritia.farfor.interfaces.IResultExcanger
import java.util.ArrayList
import java.util.Hashtable

class ResultExcangerHelper : IResultExcanger {
    private val listeners = Hashtable<Int, ArrayList<(IResultExcanger.FragmentResult) -> Unit>>()
    private val lastResult = Hashtable<Int, NotHandledReuslt>()

    override fun notifyResult(id: Int, data: Any?) {

        val listenersList = getListenersList(id)
        // Keep the result until a listener registers for it
        if (listenersList.isEmpty()) {
            // Only one undelivered result per id is kept: a second notify before any listener
            // registers replaces the first.
            lastResult.put(id, NotHandledReuslt(data))
        }

        listenersList.forEach {
            try {
                it(IResultExcanger.FragmentResult(id, data))

            } catch (e: Exception) {

            }
        }

    }

    /**
     * An empty list is created and stored on first lookup, so any call with a new id leaves an
     * entry in the map.
     */
    fun getListenersList(id: Int): java.util.ArrayList<(IResultExcanger.FragmentResult) -> Unit> {
        var list = listeners.get(id)

        if (list == null) {
            list = ArrayList()
            listeners.put(id, list)
        }
        return list
    }


    class NotHandledReuslt(val data: Any?) {

    }

    override fun registerListener(id: Int, listener: (IResultExcanger.FragmentResult) -> Unit) {

        val listenersList = getListenersList(id)


        // Registering the same lambda instance again is ignored, so it is not called twice for one
        // result.
        if (listenersList.contains(listener)) {
            return
        }

        listenersList.add(listener)

        val reuslt = lastResult.get(id)
        if (reuslt != null) {
            // The stored result is cleared before redelivery, so it reaches listeners only once;
            // later registrations for this id get nothing.
            lastResult.remove(id)
            notifyResult(id, reuslt.data)
        }
    }

    override fun removeListener(id: Int, listener: (IResultExcanger.FragmentResult) -> Unit) {

        // The loop keeps removing until remove returns false, which clears every occurrence of the
        // listener.
        val listenersList = getListenersList(id)

        while (listenersList.remove(listener));
    }

}
