/*
 * Keeps at most one listener per screen id in a map and calls it with the id and payload inside
 * launchUI.
 */
package com.briritia.farfor.utils.navigation

import me.pelmetia.extension.launchUI

class ScreenResultUtil : IScreenResultUtil {

    private val screenListeners = HashMap<Int, ScreenResultListener>()

    override fun registerScreenResult(
        id: Int,
        screenResultListener: ScreenResultListener
    ) {
        // Registering again under the same id replaces the earlier listener.
        screenListeners[id] = screenResultListener
    }

    override fun removeScreenResult(
        id: Int,
        screenResultListener: ScreenResultListener
    ) {
        // Removes the listener stored under this id only if it is the given one.
        if (screenListeners[id] == screenResultListener) {
            screenListeners.remove(id)
        }
    }

    override fun notifyForScreenResult(id: Int, payload: Any) {
        // The lookup happens when the launched block runs, so an id with no listener then is
        // silently skipped.
        launchUI {
            screenListeners[id]?.invoke(id, payload)
        }
    }
}
