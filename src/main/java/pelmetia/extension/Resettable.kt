/*
 * Contract for anything a ResettableLazyManager can reset.
 */
package pelmetia.extension

interface Resettable {

    fun reset()
}
