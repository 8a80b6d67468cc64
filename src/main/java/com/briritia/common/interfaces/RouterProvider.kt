package com.briritia.common.interfaces

import ru.terrakok.cicerone.Router

/**
 * Exposes a Cicerone Router to code that holds only this interface.
 */
interface RouterProvider {
    /**
     * Returns required Router
     *
     * @return Required Router
     */
    val router: Router
}
