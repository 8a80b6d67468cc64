/*
 * Asks an implementer whether the application bar should be hidden.
 */
package com.briritia.common.interfaces

interface IHaveOwnToolbar {
    fun needHideApplicationBar():Boolean
}
