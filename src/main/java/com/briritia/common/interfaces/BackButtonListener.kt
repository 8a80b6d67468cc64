/*
 * Declares a back-press callback whose Boolean result goes back to the caller.
 */
package com.briritia.common.interfaces

interface BackButtonListener {
    fun onBackPressed():Boolean
}
