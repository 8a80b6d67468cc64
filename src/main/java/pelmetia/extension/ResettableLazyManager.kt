/*
 * Keeps registered delegates under a lock. Reset resets each one and then empties the list, so a
 * delegate must register again on its next access.
 */
package pelmetia.extension

import java.util.LinkedList

class ResettableLazyManager {

    val managedDelegates = LinkedList<Resettable>()

    fun register(managed: Resettable) {
        synchronized(managedDelegates) {
            managedDelegates.add(managed)
        }
    }

    fun reset() {
        synchronized(managedDelegates) {
            managedDelegates.forEach { it.reset() }
            managedDelegates.clear()
        }
    }
}
