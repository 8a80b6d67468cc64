/*
 * Factory that builds a ResettableLazy tied to the given manager.
 */
package pelmetia.extension

fun <PROPTYPE> resettableLazy(
    manager: ResettableLazyManager,
    init: () -> PROPTYPE
) = ResettableLazy(manager, init)
