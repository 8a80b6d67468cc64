package pelmetia.extension

import kotlin.reflect.KProperty

class ResettableLazy<PROPTYPE>(
    val manager: ResettableLazyManager,
    val init: () -> PROPTYPE
) : Resettable {

    /**
     * Volatile so a holder swapped by reset() is seen by readers on other threads.
     */
    @Volatile
    var lazyHolder = makeInitBlock()

    override fun reset() {
        lazyHolder = makeInitBlock()
    }

    // Registers this delegate with the manager on first access so it can be reset later
    fun makeInitBlock() = lazy { manager.register(this); init() }

    operator fun getValue(thisRef: Any?, property: KProperty<*>) = lazyHolder.value
}
