// Stand-in for Cicerone 5.x's ru.terrakok.cicerone.Cicerone (Cicerone is not served by any registry).
package ru.terrakok.cicerone

/** A router and the holder its commands go through. */
class Cicerone<T : Router> private constructor(val router: T) {
    val navigatorHolder: NavigatorHolder
        get() = router.commandBuffer

    companion object {
        @JvmStatic
        fun create(): Cicerone<Router> = Cicerone(Router())

        @JvmStatic
        fun <T : Router> create(customRouter: T): Cicerone<T> = Cicerone(customRouter)
    }
}
