/*
 * Contract with a single no-argument reload method for implementers.
 */
package dorlafen.master.common.interfaces

interface IReloadable {
    fun reload()
}
